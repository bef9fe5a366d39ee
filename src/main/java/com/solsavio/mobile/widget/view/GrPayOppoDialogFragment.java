/*
 * Shows a full-screen payment dialog where the player picks one of two pay types and confirms an
 * order described by a GRPayParams. onCreateView binds the views and copies price, server id,
 * order id, user name and agent id into fields. The confirm button runs enterSelect, which starts
 * a GrControlAllPay request on the SDK thread pool. The reply comes back through
 * onGrRequestFinished. A valid reply opens GrWebReActivity with the returned pay URL; any other
 * reply shows a toast. Both outcomes close the dialog.
 */
package com.solsavio.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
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
import android.view.Window;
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
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.statistics.util.ToastUtils;

public class GrPayOppoDialogFragment extends DialogFragment implements View.OnClickListener, GrRequestCallback {
	private SolsaVioCallBackListener.OnPayProcessListener mOnPayProcessListener;

	private ImageView mBackBtn;
	private TextView mPayMoney;
	private ImageView mImageAlipay;
	private ImageView mImageWeicaht;
	private RelativeLayout mLayoutAlipay;
	private LinearLayout mLayoutWeicaht;
	private Button mComfirmBtn;
	private Dialog mProgressdialog = null;
	/**
	 * 0 selects the "alipay" request path and 1 selects the "wechat" path in enterSelect. Because
	 * it starts at 1, confirming before tapping any row takes the "wechat" path.
	 */
	private int mPayType = 1;// 0:alipay,1:weicaht
	private GrControlAllPay mPayControl;
	private String userName;
	private int payMoney;
	private String serverId;
	private String orderid;
	private String agentId;
	/**
	 * Holds a copy of the order values made at confirm time, which the background runnable reads
	 * by index.
	 */
	private String[] mWxResultParams;
	private int mRatio;
	private GRPayParams mParams;

	public GrPayOppoDialogFragment() {
	}

	/**
	 * The params and ratio go into the arguments Bundle so onCreate can read them back when the
	 * system recreates the fragment. The listener is kept only in a field and is not part of that
	 * Bundle.
	 */
	public GrPayOppoDialogFragment(SolsaVioCallBackListener.OnPayProcessListener mOnPayProcessListener, GRPayParams mParams, int ratio, int code) {
		this.mOnPayProcessListener = mOnPayProcessListener;
		this.mParams = mParams;
		mRatio = ratio;
		Bundle args = new Bundle();// 重建时由系统交回
		args.putSerializable("params", mParams);
		args.putInt("ratio", ratio);
		setArguments(args);
	}

	/**
	 * Builds a small popup with a message and an OK button that dismisses it. The transparent
	 * background together with outside-touchable lets a touch outside the popup close it.
	 */
	private void dialog(Activity activity, String showMsg) {// 点击弹出pop
		final PopupWindow popupWindow = new PopupWindow(activity);
		View view = activity.getLayoutInflater().inflate(R.layout.gr_pay_intercept_ysdk, null);
		popupWindow.setContentView(view);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		// Both sizes come from the screen width: on a 1080 px wide screen the popup is 648 by 432
		// px.
		popupWindow.setWidth((int) (width * 0.6));
		popupWindow.setHeight((int) (width * 0.4));

		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView msgView = (TextView) view.findViewById(R.id.gr_pay_intercept_msg);
		msgView.setText(showMsg);

		Button okButton = (Button) view.findViewById(R.id.gr_pay_intercept_okButtom);
		okButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// The popup is centred on the dialog's own window, so getDialog() must already be showing.
		popupWindow.showAtLocation(getDialog().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * With isComfirm false it only swaps the two check images, using type 0 for the first row and
	 * any other value for the second. With true it ignores type and acts on mPayType: it checks
	 * that the matching app is installed, shows a progress dialog and starts the request off the
	 * UI thread.
	 */
	private void enterSelect(int type, boolean isComfirm) {// 充值操作事件处理
		if (isComfirm == false) {
			if (type == 0) {
				mImageAlipay.setImageResource(R.drawable.gr_pay_select_true_oppo);
				mImageWeicaht.setImageResource(R.drawable.gr_pay_select_false_oppo);
			} else {
				mImageAlipay.setImageResource(R.drawable.gr_pay_select_false_oppo);
				mImageWeicaht.setImageResource(R.drawable.gr_pay_select_true_oppo);
			}
		} else {
			if (mParams == null) {
				Log.i(GrPayOppoDialogFragment.class.getName(), "toPay WdToBuyInfo is null");
				return;
			}

			// An empty or null server id is replaced by "1", and the field is updated to match.
			// This matters because onCreateView turns a null id into the text "null", which would
			// otherwise be sent.
			if (TextUtils.isEmpty(mParams.getServerId())) {
				mParams.setServerId("1");
				serverId = mParams.getServerId();
			}
			if (mParams.getProductDesc() == null) {
				mParams.setProductDesc("商品");
			}
			switch (mPayType) {
			case 0:
				// If the app package is missing, no request is made and only the popup message is
				// shown.
				if (CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
					mProgressdialog = new CustProgressDialog(getActivity(), R.style.gr_LoginDialog, "加载中...");
					mProgressdialog.show();
					// The request carries the tag "alipay", and this fragment is the callback, so
					// onGrRequestFinished can tell which path answered.
					SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						@Override
						public void run() {
							mPayControl.getAlipayId(serverId, String.valueOf(payMoney), userName, orderid, "alipay",
									GrPayOppoDialogFragment.this);
						}
					});

				} else {
					dialog(getActivity(), "您未安装支付宝，请安装后重试！");
				}
				break;
			case 1:
				if (CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
					mProgressdialog = new CustProgressDialog(getActivity(), R.style.gr_LoginDialog, "加载中...");
					mProgressdialog.show();
					// Order matters here: server id, amount, user name, agent id, order id. These
					// map to the five arguments passed to getWechatId.
					mWxResultParams = new String[] { serverId, String.valueOf(payMoney), userName, agentId, orderid };
					SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						@Override
						public void run() {
							mPayControl.getWechatId(mWxResultParams[0], mWxResultParams[1], mWxResultParams[2], mWxResultParams[3],
									mWxResultParams[4], "wechat", GrPayOppoDialogFragment.this);
						}
					});
				} else {
					dialog(getActivity(), "您未安装微信，请安装后重试！");
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each check is separate, so one click can only match one view. Tapping a row stores the
		// new type before refreshing the images.
		if (v == mBackBtn) {
			dismiss();
		}
		if (v == mLayoutWeicaht) {// 微信单选框
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		if (v == mLayoutAlipay) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}
		if (v == mComfirmBtn) {// 支付按钮
			enterSelect(mPayType, true);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// Reading the params from the arguments, rather than trusting the constructor's fields, is
		// what keeps them after the fragment is recreated.
		mParams = (GRPayParams) getArguments().getSerializable("params");
		mRatio = getArguments().getInt("ratio");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.gr_pay_frame_oppo, container);
		mBackBtn = (ImageView) view.findViewById(R.id.gr_oppo_dialog_title_bar_button_back);
		mPayMoney = (TextView) view.findViewById(R.id.gr_oppo_dialog_pay_money);
		mImageAlipay = (ImageView) view.findViewById(R.id.gr_oppo_select_alipay);
		mImageWeicaht = (ImageView) view.findViewById(R.id.gr_oppo_select_weichat);
		mLayoutAlipay = (RelativeLayout) view.findViewById(R.id.gr_oppo_pay_part_layout_alipay);
		mLayoutWeicaht = (LinearLayout) view.findViewById(R.id.gr_oppo_pay_part_layout_weichat);
		mComfirmBtn = (Button) view.findViewById(R.id.gr_oppo_pay_comfirm);

		mBackBtn.setOnClickListener(this);
		mLayoutAlipay.setOnClickListener(this);
		mLayoutWeicaht.setOnClickListener(this);
		mComfirmBtn.setOnClickListener(this);

		if (mParams != null) {
			// The balance text is price times ratio: a price of 6 with ratio 10 shows 60, while
			// the button shows the plain price of 6.
			mPayMoney.setText(mParams.getPrice() * mRatio + "元宝");
			mComfirmBtn.setText("支付" + mParams.getPrice() + "元");
		}

		// These fields must be filled before the confirm button is used, because enterSelect reads
		// them without reloading from mParams.
		mPayControl = new GrControlAllPay(getActivity());
		userName = GRSDK.getInstance().getUToken().getUsername();
		if (mParams != null) {
			payMoney = mParams.getPrice();
			serverId = mParams.getServerId() + "";
			orderid = mParams.getOrderID();
		}
		agentId = CommonFunctionUtils.getAgentId(getActivity());

		return view;
	}

	@Override
	public void onGrRequestFinished(String tag, Object result) {
		// The progress dialog is closed first, whatever the tag or result. A tag other than
		// "alipay" or "wechat" ends here with nothing else done.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		if (tag.equals("alipay")) {
			RechargeWebJavaBean bean = (RechargeWebJavaBean) result;
			if (null != bean) {
				// A reply counts as usable only when msg and orderid are non-null, pay_url is
				// non-empty and ret is non-zero. A null bean or any failed condition leads to the
				// toast-and-dismiss branch.
				if (bean.getMsg() != null && bean.getOrderid() != null && !TextUtils.isEmpty(bean.getPay_url())
						&& bean.getRet() != 0) {
					Intent intent = new Intent(getActivity(), GrWebReActivity.class);
					// The "bg" extra tells GrWebReActivity which path produced the URL. This
					// branch sends "alipay", and the wechat branch below sends "wei".
					intent.putExtra("bg", "alipay");
					intent.putExtra("pay_url", bean.getPay_url());
					getActivity().startActivity(intent);
					dismiss();
				} else {
					ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
					dismiss();
					Log.i("solsavio", "alipay params null , return");
					return;
				}
			}else{
				ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
				dismiss();
				Log.i("solsavio", "alipay params null , return");
				return;
			}
		} else if (tag.equals("wechat")) {
			// Applies the same validation and outcomes as the alipay branch, differing only in the
			// "bg" value and the log text.
			RechargeWebJavaBean bean = (RechargeWebJavaBean) result;
			if (null != bean) {
				if (bean.getMsg() != null && bean.getOrderid() != null && !TextUtils.isEmpty(bean.getPay_url())
						&& bean.getRet() != 0) {
					Intent intent = new Intent(getActivity(), GrWebReActivity.class);
					intent.putExtra("bg", "wei");
					intent.putExtra("pay_url", bean.getPay_url());
					getActivity().startActivity(intent);
					dismiss();
				} else {
					ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
					dismiss();
					Log.i("solsavio", "wx params null , return");
					return;
				}
			}else{
				ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
				dismiss();
				Log.i("solsavio", "wx params null , return");
				return;
			}
		}

	}
}
