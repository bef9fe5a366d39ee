/*
 * Shows a payment dialog in which the user picks one of two payment types, then requests a pay URL
 * and opens it in GrWebReActivity. onCreate inflates the layout, routes clicks to onClick and
 * caches order data from GRPayParams and the SDK user token. onClick passes taps to enterSelect,
 * which either restyles the selection or, on confirm, checks that the matching app is installed,
 * shows a progress dialog and runs a GrControlAllPay request on the shared thread pool. The
 * request reports back through onGrRequestFinished, which closes the progress dialog and then
 * either launches the web activity or shows a failure toast, dismissing this dialog in both cases.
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
import com.solsavio.statistics.util.Util;

/**
 * Acts as its own click listener and request callback, so passing this instance to GrControlAllPay
 * makes it the receiver of the result.
 */
public class GrPayXiaomiDialog extends Dialog implements View.OnClickListener,
		GrRequestCallback {

	private static final String TAG = "GrPayXiaomiDialog";

	private Context mContext;

	private ViewGroup.LayoutParams mLayoutParams;

	private GRPayParams mParams;

	private LinearLayout mLayoutWeicaht;

	private LinearLayout mLayoutAlipay;

	private ImageView mImageWeicaht;

	private ImageView mImageAlipay;

	private TextView mGameCoin;

	private TextView mGameCoinPrice;

	private TextView mConfirmBtnPrice;

	private SolsaVioCallBackListener.OnPayProcessListener mOnPayProcessListener;

	private int mRatio;

	private com.solsavio.mobile.widget.view.GrControlAllPay mPayControl;

	/**
	 * Selected payment type: 0 is the "alipay" path and 1 is the "wechat" path. It also indexes
	 * mPayTypeText, so the two must stay in the same order. Defaults to 1.
	 */
	private int mPayType = 1;

	/**
	 * Holds the most recently constructed dialog. It is set in the constructor and read by
	 * getInstance and by dialog() as the popup anchor, so it is null until the first construction.
	 */
	private static GrPayXiaomiDialog instance;

	private Dialog mProgressdialog = null;

	private int mPayMoney;

	private String mServerId;

	private String mUserName;

	private String mAgentId;

	private String mOrderId;

	private String mPayTypeText[] = { "支付宝", "微信" };

	private LinearLayout mConfirmBtn;

	public GrPayXiaomiDialog(Activity context,
			SolsaVioCallBackListener.OnPayProcessListener l, GRPayParams params,
			int ratio) {
		super(context, R.style.gr_PayDialog_vivo);
		mContext = context;
		// Default size wraps content. setViewSize can replace it, but only before onCreate runs,
		// because onCreate is where it is applied.
		mLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		instance = this;
		this.mOnPayProcessListener = l;
		this.mParams = params;
		this.mRatio = ratio;

	}

	/**
	 * Shows a small popup with str_msg and an OK button that closes it, centred over the window of
	 * the current static instance.
	 */
	private void dialog(final Activity activity, String str_msg) {
		final PopupWindow popupWindow = new PopupWindow(activity);
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.gr_pay_intercept_ysdk,
				null);

		popupWindow.setContentView(view);

		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕宽高

		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Both dimensions come from the screen height, so on a display 1080 pixels high the popup
		// is 594 wide and 378 high.
		popupWindow.setWidth((int) (dm.heightPixels * 0.55));
		popupWindow.setHeight((int) (dm.heightPixels * 0.35));
		popupWindow.setOutsideTouchable(true);
		// On older platform versions a popup needs a background drawable before an outside touch
		// can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView text = (TextView) view.findViewById(R.id.gr_pay_intercept_msg);
		text.setText(str_msg);
		Button okButtom = (Button) view
				.findViewById(R.id.gr_pay_intercept_okButtom);
		okButtom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(
				instance.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

	/**
	 * With confirm false, only restyles the two options and updates the confirm label for paytype.
	 * With confirm true, ignores paytype and starts the request for the stored mPayType.
	 */
	private void enterSelect(int paytype, boolean confirm) {
		if (!confirm) {

			if (paytype == 0) {
				mImageAlipay.setVisibility(View.VISIBLE);
				mImageWeicaht.setVisibility(View.GONE);

				mLayoutAlipay
						.setBackground(mContext.getResources().getDrawable(
								R.drawable.gr_xiaomi_pay_select_background));
				mLayoutWeicaht
						.setBackground(mContext.getResources().getDrawable(
								R.drawable.gr_xiaomi_pay_unselected_background));
			} else {
				mImageAlipay.setVisibility(View.GONE);
				mImageWeicaht.setVisibility(View.VISIBLE);

				mLayoutAlipay
						.setBackground(mContext.getResources().getDrawable(
								R.drawable.gr_xiaomi_pay_unselected_background));
				mLayoutWeicaht
						.setBackground(mContext.getResources().getDrawable(
								R.drawable.gr_xiaomi_pay_select_background));
			}

			// For price 6 and paytype 0 the label ends in "6.00元"; the price is treated as a whole
			// amount and ".00" is appended literally.
			mConfirmBtnPrice.setText("使用" + mPayTypeText[paytype]
					+ "支付" + mParams.getPrice() + ".00元");
		} else {
			if (mParams == null) {
				Log.i(TAG, "toPay WdToBuyInfo is null");
				return;
			}
			// These defaults are written into the GRPayParams object passed to the constructor, so
			// the caller's object changes as well.
			if (TextUtils.isEmpty(mParams.getServerId())) {
				mParams.setServerId("1");
			}
			if (mParams.getProductDesc() == null) {
				mParams.setProductDesc("商品");
			}
			switch (mPayType) {
			case 0: // 支付宝

				// Without the app, no request is sent; a popup explains why and the dialog stays
				// open for another choice.
				if (!CommonFunctionUtils.isAppInstalled(mContext,
						"com.eg.android.AlipayGphone")) {
					dialog((Activity) mContext,
							"您未安装支付宝，请安装后重试！");
					return;
				}
				// This progress dialog is closed in onGrRequestFinished through the same
				// mProgressdialog field.
				mProgressdialog = new CustProgressDialog(mContext,
						R.style.gr_LoginDialog, "加载中...");
				mProgressdialog.show();

				// The network call runs on the shared thread pool rather than on the thread that
				// handled the click. The result comes back through onGrRequestFinished with the
				// tag "alipay".
				SolsaVioThreadManager.THREAD_POOL_EXECUTOR
						.execute(new Runnable() {

							@Override
							public void run() {

								mPayControl.getAlipayId(mServerId,
										String.valueOf(mPayMoney),
										mUserName,
										mOrderId, "alipay",
										GrPayXiaomiDialog.this);

							}
						});
				break;
			case 1: // 微信

				if (!CommonFunctionUtils.isAppInstalled(mContext,
						"com.tencent.mm")) {
					dialog((Activity) mContext,
							"您未安装微信，请安装后重试！");

					return;
				}
				mProgressdialog = new CustProgressDialog(mContext,
						R.style.gr_LoginDialog, "加载中...");
				mProgressdialog.show();

				// Copies the cached order values into an array that the background task then
				// reads.
				mWxResultParams = new String[] { mServerId, String.valueOf(mPayMoney),
						mUserName, mAgentId, mOrderId };

				SolsaVioThreadManager.THREAD_POOL_EXECUTOR
						.execute(new Runnable() {
							@Override
							public void run() {
								mPayControl.getWechatId(mWxResultParams[0], mWxResultParams[1],
										mWxResultParams[2], mWxResultParams[3], mWxResultParams[4],
										"wechat", GrPayXiaomiDialog.this);
							}
						});
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns the last constructed dialog, or null if none has been built.
	 */
	public static GrPayXiaomiDialog getInstance() {
		return instance;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * A tap on an option records its type and restyles the options. A tap on the confirm area
	 * starts payment with whichever type was recorded last.
	 */
	@Override
	public void onClick(View v) {
		if (v == mLayoutWeicaht) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		if (v == mLayoutAlipay) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}
		if (v == mConfirmBtn) {
			enterSelect(mPayType, true);
		}
	}

	private String[] mWxResultParams;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout frameView = (RelativeLayout) layoutInflater.inflate(
				R.layout.gr_pay_frame_xiaomi, null);

		// The content view must be set before its layout params are read below. The cast requires
		// mLayoutParams to be a MarginLayoutParams: the default RelativeLayout.LayoutParams is
		// one, and any value given to setViewSize must be one too.
		this.setContentView(frameView, mLayoutParams);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) frameView
				.getLayoutParams();
		lp.bottomMargin = Util.DensityUtil.dip2px(mContext, 8);
		frameView.setLayoutParams(lp);

		mImageAlipay = (ImageView) frameView
				.findViewById(R.id.gr_xiaomi_pay_select_iv_alipay);
		mImageWeicaht = (ImageView) frameView
				.findViewById(R.id.gr_xiaomi_pay_select_iv_weichat);

		mConfirmBtn = (LinearLayout) frameView
				.findViewById(R.id.gr_xiaomi_pay_comfirm);
		mConfirmBtn.setOnClickListener(this);

		mLayoutWeicaht = (LinearLayout) frameView
				.findViewById(R.id.gr_xiaomi_pay_part_layout_weichat);
		mLayoutWeicaht.setOnClickListener(this);

		mLayoutAlipay = (LinearLayout) frameView
				.findViewById(R.id.gr_xiaomi_pay_part_layout_alipay);

		mLayoutAlipay.setOnClickListener(this);

		mGameCoin = (TextView) frameView
				.findViewById(R.id.gr_xiaomi_pay_game_coin);
		mGameCoinPrice = (TextView) frameView
				.findViewById(R.id.gr_xiaomi_pay_game_price);
		mConfirmBtnPrice = (TextView) frameView
				.findViewById(R.id.gr_xiaomi_pay_comfirm_text);
		// The header text joins the app name and the product name with a hyphen. The confirm label
		// starts with the label for the default type 1.
		if (mParams != null) {
			mGameCoin.setText(ImageUtils.getApplicationName((Activity) mContext)
					+ "-" + mParams.getProductName());

			mGameCoinPrice.setText(mParams.getPrice() + ".00元");
			mConfirmBtnPrice.setText("使用" + mPayTypeText[mPayType]
					+ "支付" + mParams.getPrice() + ".00元");

		}

		this.setCanceledOnTouchOutside(false);

		Log.i(TAG, "onCreate");
		// Order values are cached here once, so later edits to mParams do not change what the
		// requests send.
		mPayControl = new GrControlAllPay(mContext);
		mUserName = GRSDK.getInstance().getUToken().getUsername();
		mPayMoney = mParams.getPrice();
		mServerId = String.valueOf(mParams.getServerId());
		mOrderId = mParams.getOrderID();
		mAgentId = CommonFunctionUtils.getAgentId(mContext);
	}

	/**
	 * Cancels the progress dialog first on every path. For both tags, a null result, missing msg
	 * or order id, empty pay_url or ret of 0 counts as failure. On success, the pay URL and a "bg"
	 * marker ("alipay" or "wei") are passed to GrWebReActivity. Either way this dialog is
	 * dismissed, so a retry needs a new one.
	 */
	public void onGrRequestFinished(String requestTag, Object result) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		if (requestTag.equals("alipay")) {
			RechargeWebJavaBean rb = (RechargeWebJavaBean) result;
			if (rb == null || rb.getMsg() == null || rb.getOrderid() == null
					|| TextUtils.isEmpty(rb.getPay_url())
					|| rb.getRet() == 0) {
				ToastUtils.toastShow(getContext(),
						"提交数据失败，请重新下单");
				this.dismiss();
				Log.i("solsavio", "alipay params null , return");
				return;

			}

			Intent intent = new Intent(mContext, GrWebReActivity.class);
			intent.putExtra("bg", "alipay");
			intent.putExtra("pay_url", rb.getPay_url());
			mContext.startActivity(intent);
			this.dismiss();
		} else if (requestTag.equals("wechat")) {
			RechargeWebJavaBean rb = (RechargeWebJavaBean) result;
			if (rb == null || rb.getMsg() == null || rb.getOrderid() == null
					|| TextUtils.isEmpty(rb.getPay_url())
					|| rb.getRet() == 0) {
				ToastUtils.toastShow(getContext(),
						"提交数据失败，请重新下单");
				this.dismiss();
				Log.i("solsavio", "wx params null , return");
				return;

			}
			Intent intent = new Intent(mContext, GrWebReActivity.class);
			intent.putExtra("bg", "wei");
			intent.putExtra("pay_url", rb.getPay_url());
			mContext.startActivity(intent);
			this.dismiss();

		}

	}

	/**
	 * Takes effect only if called before the dialog is first shown, because onCreate applies
	 * mLayoutParams there. The value must be a MarginLayoutParams.
	 */
	public void setViewSize(ViewGroup.LayoutParams params) {
		mLayoutParams = params;
		Log.i(TAG, "setViewSize");
	}

	public void show() {
		super.show();
	}

}
