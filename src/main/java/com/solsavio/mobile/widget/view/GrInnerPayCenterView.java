/*
 * Shows a payment screen with one Alipay button and the name of the current account. Like the
 * fragment-based pay center, it keeps the exchange-rate info and the pay type in static fields and
 * loads the rate from shared preferences only while the field is null. Clicks are refused while
 * the rate is empty. A tap on the button sets the type to zhifubao and opens view 9002; any other
 * type can only come from setmPayType.
 */
package com.solsavio.mobile.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.alipay.GrPayType;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.sdk.net.model.CoinInfo;

public class GrInnerPayCenterView extends GrFrameInnerView implements View.OnClickListener {
	
	private static final String TAG = "GrPayCenterView";
	private TextView mAlipayButton;
	/**
	 * Static and shared by all instances; it is set by clicks here or by setmPayType.
	 */
	private static GrPayType mPayType=GrPayType.maxError;
	
	public static GrPayType getmPayType() {
		return mPayType;
	}
	public static void setmPayType(GrPayType mPayType) {
		GrInnerPayCenterView.mPayType = mPayType;
	}

	/**
	 * 汇率信息
	 */
	public static CoinInfo mCoinInfo=null;
	/**
	 * Gives the same result as the fragment version: true only for non-null info with a non-empty
	 * exchange rate.
	 */
	public boolean checkRateInfo(CoinInfo info){
		if(info!=null){
			if(!TextUtils.isEmpty(info.getExchange_rate())){
				return true;
			}
		}else{
			return false;
		}
		
		return false;
	}
	public GrInnerPayCenterView(Context context) {
		super(context);
		
		if(null==mCoinInfo){
			mCoinInfo=ImageUtils.getCoinInfoFromSharePreferences(context);
		}
		Log.i(TAG, "WdInnerPayCenterView: cioninfo:"+mCoinInfo.getName()+"|"+mCoinInfo.getExchange_rate());
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.gr_pay_frame, null);//基准View
	}
	
	@Override
	protected void initChildView(View view) {
		mAlipayButton = (TextView)view.findViewById(R.id.gr_alipayButton);
		mAlipayButton.setOnClickListener(this);
		
		View tv=view.findViewById(R.id.gr_title_bar_button_left);
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				GrChangeCenterView.back(getContext());
			}
		});
		TextView textview = (TextView) view.findViewById(R.id.gr_current_account);
		// Shows the account GrControlCenter returns when the view is built; resume does not
		// refresh it.
		textview.setText(GrControlCenter.getInstance().getAccount(getContext()));
	}

	@Override
	protected void initVariable(){
		isTitleVisible = false;
		isTitleLeftVisible = false;
		mTitleText ="";
		
		isTitleRightVisible = false;
		mOnclickListener = null;
		isScrollView = false;//是否设置滚动界面. true表示设置滚动界面, 
	}
	
	@Override
	protected void resume(boolean firstEntry, int transferType) {
		/*
		 *  firstEntry 是否第一次进入,第一次进入为true；否则false .
            transferType 进入时 transferType的类型
		 */
		GrBaseInfo.gIsPayCallback = false;
		Log.i(TAG, "set gIsPayCallback = false");
	}

	@Override
	public void onClick(View view) {
		
		if(!checkRateInfo(mCoinInfo)){
			Toast.makeText(getContext(), "获取支付信息失败，请检查网络.", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// When no button matches, the stored type is kept, so a click reaches 9003 only after
		// setmPayType(upmp), and maxError goes to 9050.
		GrPayType paytype=mPayType;
		if (view == mAlipayButton) {
			paytype=GrPayType.zhifubao;
		}
		
		mPayType=paytype;
		if(mPayType==GrPayType.zhifubao){
			GrChangeCenterView.toShowNextView(9002, null);
		}else if(mPayType==GrPayType.upmp){
			GrChangeCenterView.toShowNextView(9003, null);
		}else{
			GrChangeCenterView.toShowNextView(9050, null);
		}

	}
	
}
