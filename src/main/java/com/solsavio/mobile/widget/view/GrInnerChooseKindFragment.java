/*
 * A fragment of three payment-method buttons whose choice is forwarded to the companion money
 * fragment through setPageType. On each view creation it loads exchange-rate info into the shared
 * static mCoinInfo if still missing, finds the money fragment and picks a default method from the
 * stored price. Taps are accepted only once exchange-rate info exists. Each accepted tap updates
 * the selection, fires the static listener and pushes the new pay type.
 */
package com.solsavio.mobile.widget.view;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.alipay.GrPayType;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.model.CoinInfo;

public class GrInnerChooseKindFragment extends Fragment implements View.OnClickListener{
	/**
	 * Static, so one listener serves every instance; it must be set through
	 * setOnClickKindChooseListener before the first accepted tap.
	 */
	private static GrListeners.OnClickKindChooseListener mListener;
	private final String TAG = "GrInnerChooseKindFragment";
	
    private View mConvertView = null;
    
    //支付方式
    private GrPayType mPayType = GrPayType.upmp;
    //单笔金额上限
	private final int mMaxPrice = 20000;
	
	private GrInnerChooseMoneyFragment moneyFragment;
	
	private LinearLayout mAlipayButton,mWeChatButton,mUpmpButton;
	
	/**
	 * Shared across instances and loaded from shared preferences only while it is still null.
	 */
	public static CoinInfo mCoinInfo = null;
	

    
    /**
     * With this constructor moneyFragment starts null, so initView looks it up by the tag
     * "rightfragment".
     */
    public GrInnerChooseKindFragment() {
    }
    
    public GrInnerChooseKindFragment(GrInnerChooseMoneyFragment fragment){
    	moneyFragment = fragment;
    }
    
    
    public static void setOnClickKindChooseListener(GrListeners.OnClickKindChooseListener listener){
    	mListener = listener;
    }
    
    /**
	 * 初始化相关配置
	 */
	private void initView() {
		if (mCoinInfo == null) {
			mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(getActivity());
		}
		if (moneyFragment == null) {// 重建后取回同页的金额页
			moneyFragment = (GrInnerChooseMoneyFragment) getFragmentManager().findFragmentByTag("rightfragment");
		}
		mAlipayButton = (LinearLayout)mConvertView.findViewById(R.id.gr_alipayButton);
		mWeChatButton = (LinearLayout)mConvertView.findViewById(R.id.gr_weChatButton);
		mUpmpButton = (LinearLayout)mConvertView.findViewById(R.id.gr_upmpButton);
		mAlipayButton.setOnClickListener(this);
		mWeChatButton.setOnClickListener(this);
		mUpmpButton.setOnClickListener(this);
		//超出上限时只显示银联支付
		if (ImageUtils.getIntKeyForValue(getActivity(), "solsavio_pay_price") > mMaxPrice) {
			mUpmpButton.setSelected(true);
			mAlipayButton.setVisibility(View.GONE);
			mWeChatButton.setVisibility(View.GONE);
			mPayType = GrPayType.upmp;
		} else {
			mWeChatButton.setSelected(true);
			mAlipayButton.setVisibility(View.VISIBLE);
			mWeChatButton.setVisibility(View.VISIBLE);
			mPayType = GrPayType.wechat;
		}
		moneyFragment.setPageType(mPayType);
	}
	
	private void setSelect(View view){
		mAlipayButton.setSelected(false);
		mWeChatButton.setSelected(false);
		mUpmpButton.setSelected(false);
		view.setSelected(true);
	}
	

	
	/**
	 * 是否能够支付
	 */
	public boolean checkRateInfo(CoinInfo coinInfo) {
		// Payment counts as possible only with coin info that holds a non-empty exchange rate.
		if (coinInfo == null || TextUtils.isEmpty(coinInfo.getExchange_rate())) {
			return false;
		} else {
			return true;
		}
	}
	

	@Override
	public void onClick(View v) {
		// Without rate info the tap is ignored, so the selection and the pay type stay as they
		// were.
		if (!checkRateInfo(mCoinInfo)) {
			Toast.makeText(getActivity(), "获取支付信息失败，请检查网络.", Toast.LENGTH_SHORT).show();
			return;
		}
		setSelect(v);
		mListener.onClickKindChooseListener();
		if (v == mAlipayButton) {
			mPayType = GrPayType.zhifubao;
		} else if (v == mWeChatButton) {
			mPayType = GrPayType.wechat;
		} else if (v == mUpmpButton){
			mPayType = GrPayType.upmp;
		}
		moneyFragment.setPageType(mPayType);
	}
	
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across onCreateView calls and detached from its previous
		// parent so it can be returned again; initView still reruns each time and resets the
		// default selection.
		if (mConvertView == null) {
            mConvertView = inflater.inflate(R.layout.gr_pay_fragement_kinds, null);
        }
        ViewGroup parent = (ViewGroup) mConvertView.getParent();
        if (parent != null) {
            parent.removeView(mConvertView);
        }
        initView();
        return mConvertView;
	}
	
	

}
