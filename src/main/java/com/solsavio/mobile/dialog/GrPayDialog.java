/*
 * Shows a payment dialog with the order's price, role name, game name and a service phone number,
 * and starts payment as soon as the user taps one of two payment options. onCreate builds the
 * views, routes clicks to this class and caches the user name, price, order id and agent id that
 * the requests need. A tap fills in defaults on the pay params and checks that the matching app is
 * installed. It then shows a progress dialog and runs the request on a pool thread through
 * GrControlAllPay, with this object as the callback. onGrRequestFinished closes the progress
 * dialog, then either opens the returned pay URL in GrWebReActivity or shows a failure toast, and
 * dismisses this dialog either way.
 */
package com.solsavio.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.activity.GrWebReActivity;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.view.GrControlAllPay;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.statistics.util.ToastUtils;

public class GrPayDialog extends Dialog implements View.OnClickListener, GrRequestCallback{

	private static final String TAG = "GrPayDialog";
	private TextView mTitleText;
	private ImageView mCloseBtn;
	private TextView mGameName;
	private TextView mGameMoney;
	private TextView mRoleName;
	private TextView mPhoneText;
	private LinearLayout mLayoutWeicaht;
	private LinearLayout mLayoutAlipay;
	private Context mContext;
	private ViewGroup.LayoutParams mLayoutParams;	
	/**
	 * Set by the constructor to the dialog built most recently, so getInstance and the popup
	 * anchor in dialog() both refer to the last instance constructed.
	 */
	private static GrPayDialog instance;
	private Dialog mProgressdialog = null;
	
	private SolsaVioCallBackListener.OnPayProcessListener mOnPayProcessListener = null;

	private GRPayParams mParams;

	/**
	 * Shows a popup with the given message and one button that closes it, centered over the window
	 * of the dialog held in instance; its size is derived from the screen height alone.
	 */
	private void dialog(Activity activity, String message) {
		final PopupWindow popupWindow = new PopupWindow(activity);
		View popview = activity.getLayoutInflater().inflate(R.layout.gr_pay_intercept, null);
		popupWindow.setContentView(popview);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 横屏与竖屏使用不同尺寸
		if(dm.widthPixels > dm.heightPixels){
			popupWindow.setWidth((int) (dm.heightPixels * 0.65));
			popupWindow.setHeight((int) (dm.heightPixels * 0.45));
		} else {
			popupWindow.setWidth((int) (dm.heightPixels * 0.35));
			popupWindow.setHeight((int) (dm.heightPixels * 0.25));
		}
		// Touches outside close the popup; the transparent drawable keeps the popup layout's own
		// appearance.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		TextView tv = (TextView)popview.findViewById(R.id.gr_pay_intercept_msg);
		tv.setText(message);
		Button yesBtn = (Button)popview.findViewById(R.id.gr_pay_intercept_okButtom);
		yesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(instance.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * Only stores the arguments; the views are built in onCreate, which runs on the first show.
	 * Content wraps its size unless setViewSize replaces mLayoutParams before that.
	 */
	public GrPayDialog(Activity activity, SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener, GRPayParams params) {
		super(activity, R.style.gr_PayDialog_vivo);
		this.mContext = activity;

		mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.instance=this;
		
		mOnPayProcessListener = onPayProcessListener;
		
		mParams = params;
	}

	/**
	 * Returns the dialog most recently constructed, or null if none has been built yet.
	 */
	public static GrPayDialog getInstance(){
		return instance;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		// Each check compares the clicked view by reference with one of the three views created in
		// onCreate.
		if(view==mCloseBtn ){
			if(instance != null)
				instance.dismiss();
		}

		if(view == mLayoutWeicaht ){
			// Defaults are written into the caller's params object itself: an empty server id
			// becomes "1" and a null product description becomes a fixed label.
			if (mParams == null) {
				Log.i(TAG, "toPay WdToBuyInfo is null");
				return;
			}
			if (TextUtils.isEmpty(mParams.getServerId())) {
				mParams.setServerId(1+"");
			}
			if (mParams.getProductDesc() == null) {
				mParams.setProductDesc("商品");
			}

			// If the app is missing, only the popup appears; no progress dialog is shown and no
			// request is sent.
			if ( ! CommonFunctionUtils.isAppInstalled(mContext, "com.tencent.mm")) {	
				dialog((Activity)mContext, "您未安装微信，请安装后重试！");
				return;
			}
			mProgressdialog = new CustProgressDialog(mContext, R.style.gr_LoginDialog,"加载中...");
			mProgressdialog.show();
			// The arguments are packed on the UI thread before the pool task reads them; the
			// server id is read after the default above, and the rest were cached in onCreate.
			mWxResultParams = new String[]{mParams.getServerId(),String.valueOf(payMoney),userName,agentId,orderid};
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					// The "wechat" tag selects the branch of onGrRequestFinished that handles this
					// result.
					mPayControl.getWechatId(
							mWxResultParams[0],
							mWxResultParams[1],
							mWxResultParams[2],
							mWxResultParams[3],
							mWxResultParams[4],
							"wechat",
							GrPayDialog.this);
				}

			});	
		}

		// Same checks as the other option, except that this request sends no agent id and uses the
		// "alipay" tag.
		if(view == mLayoutAlipay ){
			if (mParams == null) {
				Log.i(TAG, "toPay WdToBuyInfo is null");
				return;
			}
			if (TextUtils.isEmpty(mParams.getServerId())) {
				mParams.setServerId(1+"");
			}
			if (mParams.getProductDesc() == null) {
				mParams.setProductDesc("商品");
			}
			if ( ! CommonFunctionUtils.isAppInstalled(mContext, "com.eg.android.AlipayGphone")) {
				dialog((Activity)mContext, "您未安装支付宝，请安装后重试！");
				return;
			}

			mProgressdialog = new CustProgressDialog(mContext, R.style.gr_LoginDialog,"加载中...");
			mProgressdialog.show();
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					// Unlike the other option, these values are read on the pool thread when the
					// task runs, not copied beforehand.
					mPayControl.getAlipayId(mParams.getServerId(),String.valueOf(payMoney), userName,orderid, "alipay",GrPayDialog.this);
				}

			});	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.gr_pay_frame_solsavio, null);

		this.setContentView(layout,mLayoutParams);		
		
		mTitleText = (TextView)layout.findViewById(R.id.gr_solsavio_dialog_title_bar_titletext);
			
		mCloseBtn = (ImageView) layout.findViewById(R.id.gr_solsavio_dialog_title_bar_button_close);
		mCloseBtn.setOnClickListener(this);
		
		mLayoutWeicaht = (LinearLayout) layout.findViewById(R.id.gr_pay_solsavio_layout_wechat);
		mLayoutWeicaht.setOnClickListener(this);
		mLayoutAlipay = (LinearLayout) layout.findViewById(R.id.gr_pay_solsavio_layout_alipay);
		mLayoutAlipay.setOnClickListener(this);
		
		mGameMoney = (TextView) layout.findViewById(R.id.gr_pay_paymoney_solsavio);
		mGameName = (TextView) layout.findViewById(R.id.gr_pay_gamename_solsavio);
		mRoleName = (TextView) layout.findViewById(R.id.gr_pay_rolename_solsavio);
		mPhoneText = (TextView) layout.findViewById(R.id.gr_pay_solsavio_kf_phone);
		
		// A price of 6, for example, is shown as "6.00元".
		if(mParams != null){
			mGameMoney.setText(mParams.getPrice() + ".00元");
			mRoleName.setText(mParams.getRoleName() + "");
		}
		
		mPhoneText.setText("客服电话："+ ImageUtils.getStringKeyForValue(mContext, "solsavio_kfaddress_phonenum"));
		
		mGameName.setText(ImageUtils.getApplicationName((Activity) mContext) + "");
		
		mTitleText.setText("支付中心");
		this.setCanceledOnTouchOutside(false);
		Log.i(TAG, "onCreate");
		// Cached here for the click handlers. A click cannot arrive earlier, because the clickable
		// views and their listeners are created in this method.
		mPayControl = new GrControlAllPay(mContext);
		userName=GRSDK.getInstance().getUToken().getUsername();
		payMoney= mParams.getPrice();
		serverId=mParams.getServerId()+"";
		orderid=mParams.getOrderID();
		agentId = CommonFunctionUtils.getAgentId(mContext);
	}

	private String[] mWxResultParams;
	private GrControlAllPay mPayControl;
	private String userName;
	private int payMoney;
	private String serverId;
	private String orderid;
	private String agentId;
	@Override
	public void onGrRequestFinished(String requestTag, Object result) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		if(requestTag.equals("alipay")){
			RechargeWebJavaBean alipay = (RechargeWebJavaBean) result;
			if(alipay != null && alipay.getMsg() != null && alipay.getOrderid() != null && !TextUtils.isEmpty(alipay.getPay_url())
					&& alipay.getRet() != 0){
				Intent intent = new Intent(mContext, GrWebReActivity.class);
				intent.putExtra("bg", "alipay");
				intent.putExtra("pay_url", alipay.getPay_url());
				mContext.startActivity(intent);
				dismiss();
			}else{
				ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
				dismiss();
				Log.i("solsavio","alipay params null , return");
			}	
		}else if(requestTag.equals("wechat")){
			RechargeWebJavaBean wx = (RechargeWebJavaBean) result;
			if(wx  != null && wx .getMsg() != null && wx .getOrderid() != null && !TextUtils.isEmpty(wx.getPay_url())
					&& wx .getRet() != 0){
				Intent intent = new Intent(mContext, GrWebReActivity.class);
				intent.putExtra("bg", "wei");
				intent.putExtra("pay_url", wx.getPay_url());
				mContext.startActivity(intent);
				dismiss();
			}else{
				ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
				dismiss();
				Log.i("solsavio","wx params null , return");
			}	
		}
	}

	/**
	 * Has an effect only if called before the first show, because onCreate passes mLayoutParams to
	 * setContentView.
	 */
	public void setViewSize(ViewGroup.LayoutParams layoutParams) {
		mLayoutParams = layoutParams;
		Log.i(TAG, "setViewSize");
	}
	
	public void show() {
		super.show();
	}
}
