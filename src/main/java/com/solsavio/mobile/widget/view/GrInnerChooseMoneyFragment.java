/*
 * Shows the confirmation page for a game top-up. It reads the pending purchase from the transfer
 * info registered under 9001 and converts its coin count into yuan with the stored exchange rate.
 * It also fills in the game name, role name and support phone. The confirm button picks a branch
 * by mPayType, shows a progress dialog and asks GrControlAllPay for an order on a pool thread. The
 * reply arrives in onGrRequestFinished, which opens GrWebReActivity with the returned pay_url and
 * finishes the host activity. setPageType and onCreateView must both run before the confirm click,
 * since they supply mPayType, the views and the shared StringBuffer.
 */
package com.solsavio.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.activity.GrWebReActivity;
import com.solsavio.mobile.alipay.GrPayType;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.dialogfragment.Grdialogfragment;
import com.solsavio.mobile.eventbus.GrGetEventNotify;
import de.greenrobot.event.EventBus;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrTransferInfo;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.CoinInfo;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.statistics.util.ToastUtils;

import java.util.List;

@SuppressLint("NewApi")
public class GrInnerChooseMoneyFragment extends Fragment implements
		View.OnClickListener, GrListeners.OnClickKindChooseListener,GrRequestCallback {
	private static final String TAG = "GrInnerChooseMoneyFragment";

	private View mConvertView = null;

	private TextView mOrderMoney;

	private Button mSureButton;

	/**
	 * Grid position drawn as checked by GridAdapter.getView; -1 matches no position, so nothing is
	 * checked.
	 */
	private int mCurrentChoice = -1;

	private GrControlAllPay mPayControl;

	private TextView mGameText;

	private TextView mAccountText;

	private GrTransferInfo mToBuyInfo;

	private CoinInfo mCoinInfo;

	private ScrollView mScrollView;

	private TextView mPhoneAndQQ;
	
	private Dialog mProgressdialog;
	
	private GrPayType mPayType;
	
	/**
	 * Positional order request arguments {serverId, amount, userName, agentId, des}, filled on
	 * each click before the background runnable reads them.
	 */
	private String[] mWxResultParams;
	
	private String  serverId;
	
	private String des;
	
	private int payCount ;
	
	private String userName  ;

	private StringBuffer  sb;
	
	private String agentId;
	public GrInnerChooseMoneyFragment() {
		mProgressdialog = null;
	}

	private void dialog(Activity context, String tip) {
		Grdialogfragment builder = new Grdialogfragment(tip);
		builder.show(context.getFragmentManager(), "");
	}
	/**
	 * Runs from every onCreateView, so the coin info and purchase snapshot are reread each time
	 * the view is shown.
	 */
	private void initView() {
		mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(getActivity());
		mOrderMoney = (TextView) mConvertView
				.findViewById(R.id.gr_pay_fragment_pay_money);
		mOrderMoney.setOnClickListener(this);
		GrTransferInfo transferInfo = GrChangeCenterView
				.getTransferInfo(9001);
		if (transferInfo != null) {
			Log.i("info", transferInfo.toString()+".."+transferInfo.getValueByKey("productCount"));
			// The cast assumes productCount was stored as an Integer; any other type throws
			// ClassCastException.
			int productCount = (Integer) transferInfo.getValueByKey("productCount");
			if(mCoinInfo == null) {
				Toast.makeText(getActivity(), "获取数据失败，请重试！", Toast.LENGTH_SHORT).show();
				mOrderMoney.setText("获取数据失败");
			}else {
				// Integer division drops the remainder: 1000 coins at rate "10" shows "100元", and
				// 1005 coins also shows "100元".
				mOrderMoney.setText("" + productCount/Integer.parseInt(mCoinInfo.getExchange_rate()) + "元");
			}
			try {
				// Works on a copy so later changes to the shared transfer info do not alter this
				// order; if cloning fails, mToBuyInfo stays null.
				mToBuyInfo = transferInfo.clone();
			} catch (CloneNotSupportedException e) {
				mToBuyInfo = null;
			}
		}

		mScrollView = (ScrollView) mConvertView
				.findViewById(R.id.gr_scrollview_pay_fragment);
		// Registers this fragment through a static setter on the kind fragment, so choosing a kind
		// scrolls this page back to the top.
		GrInnerChooseKindFragment.setOnClickKindChooseListener(this);

		mGameText = (TextView) mConvertView
				.findViewById(R.id.gr_pay_fragment_pay_game);
		mGameText.setText(ImageUtils
				.getApplicationName(getActivity()));

		mAccountText = (TextView) mConvertView
				.findViewById(R.id.gr_pay_fragment_pay_account);
		mAccountText.setText(GrControlCenter.getInstance().getGameRoleName(
				getActivity()));

		mSureButton = (Button) mConvertView
				.findViewById(R.id.gr_sure_button);
		mSureButton.setOnClickListener(this);

		mPhoneAndQQ = (TextView) mConvertView.findViewById(R.id.gr_phone_qq);

		// Portrait and landscape use different format strings, but both are filled with the same
		// phone-number value.
		if (GrBaseInfo.screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
			mPhoneAndQQ.setText(String.format(getText(R.string.gr_grphone)
					.toString(), ImageUtils.getStringKeyForValue(getActivity(),
					"solsavio_kfaddress_phonenum")));
		} else {
			mPhoneAndQQ.setText(String.format(
					getText(R.string.gr_phoneandqq).toString(), ImageUtils
							.getStringKeyForValue(getActivity(),
									"solsavio_kfaddress_phonenum")));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mSureButton) {
			
			mPayControl = new GrControlAllPay(getActivity());

			userName = GRSDK.getInstance().getUToken().getUsername();
			
			serverId = (String) mToBuyInfo.getValueByKey("payServerId");

			des = (String) mToBuyInfo.getValueByKey("payDescription");
			
			agentId = CommonFunctionUtils.getAgentId(getActivity());
			// Same coin-to-yuan division as the displayed amount, so the charged amount matches
			// what the user saw.
			payCount = (Integer) (mToBuyInfo.getValueByKey("productCount"))/Integer.parseInt(mCoinInfo.getExchange_rate());
			// Clears the buffer created in onCreateView; a click before onCreateView would find it
			// null.
			sb.setLength(0);
			
			// Switching on a null enum throws NullPointerException, so setPageType must have been
			// called first.
			switch(mPayType) {
				case upmp:
					if(mToBuyInfo == null){
						Log.i(TAG, "toPay WdToBuyInfo is null" );
						return;
					}
					
					mProgressdialog =  new CustProgressDialog(
							getActivity(), R.style.gr_LoginDialog, "加载中...");
					mProgressdialog.show();
					mWxResultParams = new String[] { serverId, String.valueOf(payCount), userName, agentId, des };
					SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable(){

						@Override
						public void run() {
							// Sends elements 0, 1, 2 and 4; agentId at index 3 is not passed on
							// this path.
							mPayControl.getUpmpOrderInfo(mWxResultParams[0],
									mWxResultParams[1], mWxResultParams[2],
									mWxResultParams[4],"upmp",GrInnerChooseMoneyFragment.this);
						}});
					
					break;
				case wechat:
				
					// Checks that the WeChat package is installed before creating any order or
					// dialog.
					if (!CommonFunctionUtils.isAppInstalled(getActivity(),
							"com.tencent.mm")) {
						dialog(getActivity(), "您未安装微信，请安装后重试！");
						return;
					}
					
					if (mToBuyInfo == null) {
						Log.i(TAG, "toPay wechat WdToBuyInfo is null");
						return;
					}
					
					mProgressdialog =  new CustProgressDialog(
							getActivity(), R.style.gr_LoginDialog, "加载中...");
					mProgressdialog.show();
					
					// Recomputes the same value as payCount using the same division.
					int payMoney = (Integer) (mToBuyInfo.getValueByKey("productCount"))/Integer.parseInt(mCoinInfo.getExchange_rate());
					
					mWxResultParams = new String[] {
							serverId,
							String.valueOf(payMoney),
							userName, agentId , des 
							};
					
					SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable(){

						@Override
						public void run() {
							mPayControl.getWechatId(mWxResultParams[0], mWxResultParams[1], mWxResultParams[2], mWxResultParams[3], mWxResultParams[4], "wechat", GrInnerChooseMoneyFragment.this); 
						}});
					
					break;
				case zhifubao:
			
					if (!CommonFunctionUtils.isAppInstalled(getActivity(),
							"com.eg.android.AlipayGphone")) {
						dialog(getActivity(), "您未安装支付宝，请安装后重试！");
						return;
					}
							
					if (mToBuyInfo == null) {
						Log.i(TAG, "toPay WdToBuyInfo is null");
						return;
					}
					mProgressdialog =  new CustProgressDialog(
							getActivity(), R.style.gr_LoginDialog, "加载中...");
					mProgressdialog.show();
					SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable(){

						@Override
						public void run() {	
							// Reads the fields directly instead of through mWxResultParams and
							// passes no agentId.
							mPayControl.getAlipayId(serverId, String.valueOf(payCount), userName, des,"alipay",GrInnerChooseMoneyFragment.this);
						}});

					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClickKindChooseListener() {
		// Resets the scroll position when a kind is chosen on the companion fragment.
		mScrollView.scrollTo(0, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Registers so that onEventMainThread receives GrGetEventNotify posts.
		EventBus.getDefault().register(this);
		
		// The inflated view is kept and reused across onCreateView calls.
		if (mConvertView == null) {
			mConvertView = inflater.inflate(R.layout.gr_pay_fragement_money,
					null);
		}
		// A reused view may still be attached to its previous container; it is detached so the
		// framework can add it again.
		ViewGroup vg = (ViewGroup) mConvertView.getParent();
		if (vg != null) {
			vg.removeView(mConvertView);
		}

		initView();
		
		sb = new StringBuffer();

		return mConvertView;
	}
	
	/**
	 * Any GrGetEventNotify closes the host activity; the null check covers a fragment that is no
	 * longer attached.
	 */
	public void onEventMainThread(GrGetEventNotify notify) {
		if(getActivity()!= null){
			getActivity().finish();
		}
	}

	@Override
	public void onGrRequestFinished(String type, Object t) {
		
		// All three branches apply the same rejection test: a null bean, a null msg or orderid, an
		// empty pay_url, or ret == 0 shows a failure toast and finishes the activity.
		RechargeWebJavaBean object = (RechargeWebJavaBean) t;
		
		if (type.equals("alipay")) {

			if(object == null || object.getMsg() == null || object.getOrderid() == null || "".equals(object.getPay_url()) || object.getRet() == 0){
				
				ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
				getActivity().finish();
				Log.i("solsavio", "alipay params null , return");
				return ;
			}
				
			Intent intent = new Intent(getActivity(),GrWebReActivity.class);
			// The "bg" extra tells GrWebReActivity which channel the URL belongs to: "alipay",
			// "wei" or "upmp".
			intent.putExtra("bg", "alipay");
			intent.putExtra("pay_url", object.getPay_url());
			startActivity(intent);
			getActivity().finish();
			
		}else if (type.equals("wechat")) {

			if(object == null || object.getMsg() == null || object.getOrderid() == null || "".equals(object.getPay_url()) || object.getRet() == 0){
				
				ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
				getActivity().finish();
				Log.i("solsavio", "wx params null , return");
				return;
			}
			
			Intent  intent = new Intent(getActivity(),GrWebReActivity.class);
			intent.putExtra("bg", "wei");
			intent.putExtra("pay_url", object.getPay_url());
			startActivity(intent);
			getActivity().finish();
		}else if (type.equals("upmp")) {

			if(object == null || object.getMsg() == null || object.getOrderid() == null || "".equals(object.getPay_url()) || object.getRet() == 0){
				
				ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
				getActivity().finish();
				Log.i("solsavio", "upmp params null , return");
				return;
			}
			
			Intent  intent = new Intent(getActivity(),GrWebReActivity.class);
			intent.putExtra("bg", "upmp");
			intent.putExtra("pay_url", object.getPay_url());			
			startActivity(intent);
			getActivity().finish();
		}
	}
	
	/**
	 * Selects the payment branch used by the next confirm click.
	 */
	public void setPageType(GrPayType  type){
		mPayType = type;
	}
	
	/**
	 * Grid of amounts: each cell is a CheckBox labelled with the list value plus "元" and is
	 * checked only at mCurrentChoice.
	 */
	public class GridAdapter extends BaseAdapter {

		private Context mContext;

		private List<String> mList = null;

		private LayoutInflater mInflater;

		public GridAdapter(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			int count = 0;
			// A list that has not been set counts as empty, so the grid shows no cells.
			if(mList == null) {
				count = 0;
			}else {
				count = mList.size();
			}
			return count;
		}

		@Override
		public Object getItem(int index) {
			return mList.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			
			Log.i(TAG, "getView index: " + index + "....." + mCurrentChoice);
			
			CheckBox cb = null;
			
			// View-holder pattern: the CheckBox is stored as the cell's tag, so recycled cells
			// skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.gr_pay_gridview_item, null);
				cb = (CheckBox) convertView
						.findViewById(R.id.gr_text_item);
				convertView.setTag(cb);
			} else {
				cb = (CheckBox) convertView.getTag();
			}
			
			String text = mList.get(index);
			// A null entry keeps whatever label the recycled CheckBox had before.
			if(text != null){
				cb.setText(text + "元");
			}
			
			if(index == mCurrentChoice){
				cb.setChecked(true);
			}else{
				cb.setChecked(false);
			}
			return convertView;
		}

		/**
		 * Replaces the list by reference and redraws the grid.
		 */
		public void setList(List<String> list) {
			mList = list;
			this.notifyDataSetChanged();
		}
	}
}
