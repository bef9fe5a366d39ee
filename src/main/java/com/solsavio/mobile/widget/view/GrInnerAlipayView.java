package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.mobile.activity.GrWebReActivity;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.dialogfragment.Grdialogfragment;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.mobile.widget.GrTransferInfo;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.CoinInfo;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.statistics.util.ToastUtils;

/**
 * 支付中心的支付宝支付界面（view 9002）：按支付中心的金额下单，在 GrWebReActivity 中打开返回的支付页
 */
public class GrInnerAlipayView extends GrFrameInnerView implements View.OnClickListener, GrRequestCallback {
	private Activity mActivity;
	/** 支付方式：请求标签，也是 GrWebReActivity 的 bg */
	protected String mKind;
	private String mTitle;
	private TextView mTitleLeftButton;
	private Button mSureButton;
	private GrTransferInfo mToBuyInfo;
	private int mPayCount;
	private Dialog mProgressdialog = null;

	public GrInnerAlipayView(Activity activity) {
		// Only this "alipay" kind gets the installed-app check in onClick.
		this(activity, "alipay", "支付宝支付");
	}

	/**
	 * kind becomes both the request tag and the "bg" extra passed to GrWebReActivity.
	 */
	protected GrInnerAlipayView(Activity activity, String kind, String title) {
		super(activity);
		mActivity = activity;
		mKind = kind;
		mTitle = title;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		View frameView = inflater.inflate(R.layout.gr_pay_frame, null);
		ScrollView scrollView = (ScrollView) frameView.findViewById(R.id.gr_frame_scroll);
		// The frame's scroll content is replaced by the amount-choice layout.
		scrollView.removeAllViews();
		scrollView.addView(inflater.inflate(R.layout.gr_pay_choice_money, null));
		return frameView;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(R.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(this);
		((TextView) view.findViewById(R.id.gr_title_bar_title)).setText(mTitle);

		CoinInfo coinInfo = ImageUtils.getCoinInfoFromSharePreferences(mActivity);
		mToBuyInfo = GrChangeCenterView.getTransferInfo(9001);
		// The amount is the product count divided by the exchange rate, with integer division.
		// Example: 1000 coins at rate "10" gives 100.
		mPayCount = (Integer) mToBuyInfo.getValueByKey("productCount") / Integer.parseInt(coinInfo.getExchange_rate());
		((TextView) view.findViewById(R.id.gr_show_exchange_rate_text)).setText("1元=" + coinInfo.getExchange_rate() + coinInfo.getName());
		((TextView) view.findViewById(R.id.gr_money_count)).setText(String.valueOf(mPayCount));
		mSureButton = (Button) view.findViewById(R.id.gr_sure_button);
		mSureButton.setOnClickListener(this);
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void resume(boolean isFirstResume, int flag) {
	}

	@Override
	public void onClick(View v) {
		if (v == mTitleLeftButton) {
			GrChangeCenterView.back(getContext());
			return;
		}
		// The install check applies only to the "alipay" kind. Subclasses with other kinds go
		// straight to ordering.
		if (mKind.equals("alipay") && !CommonFunctionUtils.isAppInstalled(mActivity, "com.eg.android.AlipayGphone")) {
			new Grdialogfragment("您未安装支付宝，请安装后重试！").show(mActivity.getFragmentManager(), "");
			return;
		}
		final GrControlAllPay payControl = new GrControlAllPay(mActivity);
		// These values are read on the UI thread before the order request is queued.
		final String userName = GRSDK.getInstance().getUToken().getUsername();
		final String serverId = (String) mToBuyInfo.getValueByKey("payServerId");
		final String des = (String) mToBuyInfo.getValueByKey("payDescription");
		// This dialog is dismissed in onGrRequestFinished.
		mProgressdialog = new CustProgressDialog(mActivity, R.style.gr_LoginDialog, "加载中...");
		mProgressdialog.show();
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				// Runs on the single SDK worker thread, so the order request waits behind any task
				// queued earlier.
				pay(payControl, serverId, String.valueOf(mPayCount), userName, des);
			}
		});
	}

	/** 向服务器下单（线程池中执行），结果回到 onGrRequestFinished */
	protected void pay(GrControlAllPay payControl, String serverId, String payMoney, String userName, String des) {
		payControl.getAlipayId(serverId, payMoney, userName, des, mKind, this);
	}

	@Override
	public void onGrRequestFinished(String requestTag, Object result) {
		// The activity is finished after both success and failure. On failure, only a toast is
		// shown.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		openPayPage(mActivity, mKind, result);
		mActivity.finish();
	}

	/**
	 * 下单结果有效时在 GrWebReActivity 中打开支付页，否则提示失败
	 * @param bg GrWebReActivity 的背景类型：alipay、wei、upmp
	 */
	public static void openPayPage(Context context, String bg, Object result) {
		RechargeWebJavaBean bean = (RechargeWebJavaBean) result;
		// Rejected when the result is null, has no msg or orderid, has an empty pay_url, or has
		// ret 0.
		if (bean == null || bean.getMsg() == null || bean.getOrderid() == null || TextUtils.isEmpty(bean.getPay_url()) || bean.getRet() == 0) {
			ToastUtils.toastShow(context, "提交数据失败，请重新下单");
			return;
		}
		Intent intent = new Intent(context, GrWebReActivity.class);
		intent.putExtra("bg", bg);
		intent.putExtra("pay_url", bean.getPay_url());
		context.startActivity(intent);
	}
}
