/*
 * Shows a recharge dialog in which the user first marks one of two payment methods and then
 * confirms, instead of paying on the first tap. The amount of game currency shown is the price
 * multiplied by the ratio given to the constructor. onClick stores the choice in mPayType and
 * calls enterSelect. enterSelect either swaps the selection images or, on confirm, applies
 * defaults and checks that the app is installed. It then shows a progress dialog and sends the
 * request on a pool thread through GrControlAllPay, with this object as the callback.
 * onGrRequestFinished closes the progress dialog, then either opens the pay URL in GrWebReActivity
 * or shows a failure toast, dismissing this dialog either way.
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
import com.solsavio.mobile.widget.view.GrControlAllPay;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.statistics.util.ToastUtils;

public class GrPayVivoDialog extends Dialog implements View.OnClickListener, GrRequestCallback{

	private static final String TAG = "GrPayVivoDialog";
	private TextView mTitleText;
	private ImageView mCloseBtn;
	private TextView mGameCoin;
	private LinearLayout mLayoutWeicaht;
	private LinearLayout mLayoutAlipay;
	private Button mConfirmBtn;
	private ImageView mImageWeicaht;
	private ImageView mImageAlipay;
	private Context mContext;
	private ViewGroup.LayoutParams mLayoutParams;	
	/**
	 * Set by the constructor to the dialog built most recently; the popup in dialog() is centered
	 * over this instance's window.
	 */
	private static GrPayVivoDialog instance;
	private Dialog mProgressdialog = null;
	/**
	 * Selected method: 0 for Alipay, 1 for WeChat. It starts at 1, so confirming without tapping
	 * an option sends the WeChat request.
	 */
	private int mPayType = 1;
	/**
	 * Multiplier from price to game currency, taken from the constructor and used only for the
	 * amount displayed.
	 */
	private int mRatio = 0;
	
	private SolsaVioCallBackListener.OnPayProcessListener mOnPayProcessListener = null;

	private GRPayParams mParams;

	private void dialog(Activity activity, String message) {
		final PopupWindow popupWindow = new PopupWindow(activity);
		View popview = activity.getLayoutInflater().inflate(R.layout.gr_pay_intercept_ysdk, null);
		popupWindow.setContentView(popview);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The size depends only on the screen height, whatever the orientation; a height of 1080
		// pixels gives a 594x378 popup.
		popupWindow.setWidth((int) (dm.heightPixels * 0.55));
		popupWindow.setHeight((int) (dm.heightPixels * 0.35));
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
	 * Stores the arguments only; the views are created in onCreate on the first show, using
	 * mLayoutParams as they stand at that moment.
	 */
	public GrPayVivoDialog(Activity activity, SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener, GRPayParams params, int ratio) {
		super(activity, R.style.gr_PayDialog_vivo);
		this.mContext = activity;

		mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.instance=this;
		
		mOnPayProcessListener = onPayProcessListener;
		
		mParams = params;
		
		mRatio = ratio;
	}

	public static GrPayVivoDialog getInstance(){
		return instance;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * With confirm false, only the two selection images change, according to payType. With confirm
	 * true, the request is chosen from mPayType, which onClick keeps equal to the last option
	 * tapped.
	 */
	private void enterSelect(int payType, boolean confirm){
		
		//点击选择
		if(!confirm){
			if(payType == 0){
				mImageAlipay.setImageResource(R.drawable.gr_pay_select_true_vivo);
				mImageWeicaht.setImageResource(R.drawable.gr_pay_select_false_vivo);
			}else{
				mImageAlipay.setImageResource(R.drawable.gr_pay_select_false_vivo);
				mImageWeicaht.setImageResource(R.drawable.gr_pay_select_true_vivo);
			}
		}
		//支付
		else{
			if (mParams == null) {
				Log.i(TAG, "toPay WdToBuyInfo is null");
				return;
			}
			// The defaults are written into the caller's params object: an empty server id becomes
			// "1" and a null description becomes a fixed label.
			if (TextUtils.isEmpty(mParams.getServerId())) {
				mParams.setServerId(1+"");
			}
			if (mParams.getProductDesc() == null) {
				mParams.setProductDesc("商品");
			}
			// A value other than 0 or 1 matches no case, so nothing is sent and no progress dialog
			// appears.
			switch(mPayType){
			case 0: // 支付宝
				if ( ! CommonFunctionUtils.isAppInstalled(mContext, "com.eg.android.AlipayGphone")) {
					dialog((Activity)mContext, "您未安装支付宝，请安装后重试！");
					return;
				}
				mProgressdialog = new CustProgressDialog(mContext, R.style.gr_LoginDialog,"加载中...");
				mProgressdialog.show();
				SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

					@Override
					public void run() {
						// Uses the serverId cached in onCreate rather than reading mParams again.
						mPayControl.getAlipayId(serverId,String.valueOf(payMoney), userName,orderid, "alipay",GrPayVivoDialog.this);
					}

				});	
				break;
			case 1: // 微信
				if ( ! CommonFunctionUtils.isAppInstalled(mContext, "com.tencent.mm")) {	
					dialog((Activity)mContext, "您未安装微信，请安装后重试！");
					return;
				}
				mProgressdialog = new CustProgressDialog(mContext, R.style.gr_LoginDialog,"加载中...");
				mProgressdialog.show();
				// The arguments are packed on the UI thread before the pool task reads them; the
				// "wechat" tag routes the result in onGrRequestFinished.
				mWxResultParams = new String[]{serverId,String.valueOf(payMoney),userName,agentId,orderid};
				SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

					@Override
					public void run() {
						mPayControl.getWechatId(
								mWxResultParams[0],
								mWxResultParams[1],
								mWxResultParams[2],
								mWxResultParams[3],
								mWxResultParams[4],
								"wechat",
								GrPayVivoDialog.this);
					}

				});	
				break;
			}
		}
	}
	@Override
	public void onClick(View view) {
		if(view==mCloseBtn ){
			if(instance != null)
				instance.dismiss();
		}

		// Tapping an option only selects it; payment starts from the confirm button.
		if(view == mLayoutWeicaht ){
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		if(view == mLayoutAlipay ){
			mPayType = 0;
			enterSelect(mPayType, false);
		}
		if(view == mConfirmBtn ){
			enterSelect(mPayType, true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the window animation style from resources to this dialog's window before the
		// content is set.
		this.getWindow().setWindowAnimations(R.style.gr_dialogWindowAnim);
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.gr_pay_frame_vivo, null);

		this.setContentView(layout,mLayoutParams);		
		
		mTitleText = (TextView)layout.findViewById(R.id.gr_vivo_dialog_title_bar_titletext);
		
		mImageAlipay = (ImageView) layout.findViewById(R.id.gr_vivo_select_alipay);
		mImageWeicaht = (ImageView) layout.findViewById(R.id.gr_vivo_select_weichat);
		
		mCloseBtn = (ImageView) layout.findViewById(R.id.gr_vivo_dialog_title_bar_button_close);
		mCloseBtn.setOnClickListener(this);
		mConfirmBtn = (Button) layout.findViewById(R.id.gr_vivo_pay_comfirm);
		mConfirmBtn.setOnClickListener(this);
		mLayoutWeicaht = (LinearLayout) layout.findViewById(R.id.gr_vivo_pay_part_layout_weichat);
		mLayoutWeicaht.setOnClickListener(this);
		mLayoutAlipay = (LinearLayout) layout.findViewById(R.id.gr_vivo_pay_part_layout_alipay);
		mLayoutAlipay.setOnClickListener(this);
		
		mGameCoin = (TextView) layout.findViewById(R.id.gr_vivo_pay_game_coin);
		
		if(mParams != null){
			// With a price of 6 and a ratio of 10, for example, this shows "60元宝" and the button
			// reads "去充值6元并支付".
			mGameCoin.setText(mParams.getPrice() * mRatio +"元宝");
			String price = "去充值" + mParams.getPrice() + "元并支付";
			mConfirmBtn.setText(price);
		}
		
		mTitleText.setText("请先充值");
		this.setCanceledOnTouchOutside(false);
		Log.i(TAG, "onCreate");
		// Cached here for enterSelect. A confirm cannot happen earlier, because the button and its
		// listener are created in this method.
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
