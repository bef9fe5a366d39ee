package com.solsavio.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.plugin.SolsavioPay;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.dialogfragment.Grdialogfragment;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.widget.view.GrControlAllPay;
import com.solsavio.mobile.widget.view.GrInnerAlipayView;
import com.solsavio.sdk.net.GrRequestCallback;

/**
 * 应用宝（YSDK）渠道的支付框：点选一行即支付。微信、支付宝走网页支付，QQ钱包、Q币、Q卡、手机充值卡交给腾讯支付
 */
public class GrPayYsdkDialog extends Dialog implements View.OnClickListener, GrRequestCallback {

	private static final String TAG = "GrPayYsdkDialog";
	private Activity mContext;
	private ImageView mCloseBtn;
	private LinearLayout mLayoutWeichat, mLayoutAlipay;
	private Dialog mProgressdialog = null;
	private GRPayParams mParams;
	/**
	 * Coins per yuan. For example, price 6 and ratio 10 shows "60元宝" and "6元".
	 */
	private int mRatio;
	private int mGoodsType;

	/**
	 * @param ratio 1元兑换的元宝数
	 * @param goodsType 服务器的 isalipay，0 时不提供支付宝
	 */
	public GrPayYsdkDialog(Activity activity, SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener, GRPayParams params, int ratio, int goodsType) {
		super(activity, R.style.gr_PayDialog_ysdk);
		mContext = activity;
		mParams = params;
		mRatio = ratio;
		mGoodsType = goodsType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = (RelativeLayout) mContext.getLayoutInflater().inflate(R.layout.gr_pay_frame_ysdk, null);
		setContentView(layout);

		((TextView) layout.findViewById(R.id.gr_ysdk_dialog_title_bar_titletext)).setText("支付中心");
		((TextView) layout.findViewById(R.id.gr_ysdk_pay_game_coin)).setText(mParams.getPrice() * mRatio + "元宝");
		((TextView) layout.findViewById(R.id.gr_ysdk_pay_rmb_coin)).setText(mParams.getPrice() + "元");
		mCloseBtn = (ImageView) layout.findViewById(R.id.gr_ysdk_dialog_title_bar_button_close);
		mLayoutWeichat = (LinearLayout) layout.findViewById(R.id.gr_ysdk_pay_part_layout_weichat);
		mLayoutAlipay = (LinearLayout) layout.findViewById(R.id.gr_ysdk_pay_part_layout_alipay);
		mCloseBtn.setOnClickListener(this);
		// All six rows share this listener. Any row other than close, WeChat or Alipay falls to
		// the Tencent branch.
		for (int id : new int[] { R.id.gr_ysdk_pay_part_layout_weichat, R.id.gr_ysdk_pay_part_layout_alipay, R.id.gr_ysdk_pay_part_layout_qqwallet,
				R.id.gr_ysdk_pay_part_layout_qqcoin, R.id.gr_ysdk_pay_part_layout_qqcard, R.id.gr_ysdk_pay_part_layout_phonecard }) {
			layout.findViewById(id).setOnClickListener(this);
		}
		// Only 0 hides Alipay. Any other value shows it.
		if (mGoodsType == 0) {
			mLayoutAlipay.setVisibility(View.GONE);
		}
		setCanceledOnTouchOutside(false);
		Log.i(TAG, "onCreate");
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			dismiss();
		} else if (v == mLayoutWeichat || v == mLayoutAlipay) {
			final boolean wechat = v == mLayoutWeichat;
			// Checked before any request, so a missing app only shows a message.
			if (!CommonFunctionUtils.isAppInstalled(mContext, wechat ? "com.tencent.mm" : "com.eg.android.AlipayGphone")) {
				new Grdialogfragment(wechat ? "您未安装微信，请安装后重试！" : "您未安装支付宝，请安装后重试！").show(mContext.getFragmentManager(), "");
				return;
			}
			// This changes the shared params object, so "1" persists for later use of mParams.
			if (TextUtils.isEmpty(mParams.getServerId())) {
				mParams.setServerId("1");
			}
			final GrControlAllPay payControl = new GrControlAllPay(mContext);
			// Needs a token from a finished login.
			final String userName = GRSDK.getInstance().getUToken().getUsername();
			final String agentId = CommonFunctionUtils.getAgentId(mContext);
			final String payMoney = String.valueOf(mParams.getPrice());
			// Shown here on the click thread and closed in onGrRequestFinished.
			mProgressdialog = new CustProgressDialog(mContext, R.style.gr_LoginDialog, "加载中...");
			mProgressdialog.show();
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					if (wechat) {
						// The request tag, "wechat" or "alipay", picks the page opened in the
						// callback.
						payControl.getWechatId(mParams.getServerId(), payMoney, userName, agentId, mParams.getOrderID(), "wechat", GrPayYsdkDialog.this);
					} else {
						payControl.getAlipayId(mParams.getServerId(), payMoney, userName, mParams.getOrderID(), "alipay", GrPayYsdkDialog.this);
					}
				}
			});
		} else {
			// QQ钱包、Q币、Q卡、手机充值卡：腾讯支付
			dismiss();
			// The dialog closes first. pay does nothing when no pay plugin was created.
			SolsavioPay.getInstance().pay(mParams);
		}
	}

	@Override
	public void onGrRequestFinished(String requestTag, Object result) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		// Tag "wechat" maps to "wei", and any other tag to "alipay".
		GrInnerAlipayView.openPayPage(mContext, requestTag.equals("wechat") ? "wei" : "alipay", result);
		dismiss();
	}
}
