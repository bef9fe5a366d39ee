/*
 * Sets a new password, typed twice, for an account taken from the transfer info, and sends it
 * through GrLoginControl on a pool thread. resume must run before the confirm button is pressed,
 * because onClick reads the account from info. When the request finishes, the callback closes the
 * progress dialog and clears the busy flag. On ret 1 it goes back and notifies the static
 * listener; otherwise it shows the server message, if there is one.
 */
package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.mobile.widget.GrTransferInfo;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.statistics.util.ToastUtils;

public class GrInnerResetPasswordView extends GrFrameInnerView implements View.OnClickListener, GrRequestCallback {

	/**
	 * Filled in resume; its "account" value is the account whose password is reset.
	 */
	GrTransferInfo info;

	private View mFrameView;
	private Dialog mProgressdialog = null;

	/* layout bar */
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;

	private ScrollView mScrollView;

	private EditText mPwdEdit;
	private EditText mConfirmEdit;
	private Button mConfirmBtn;

	private Activity mActivity;

	/**
	 * Static, so it is shared by every instance. It must be set through
	 * setChangePwdUsePhoneListener before a reset succeeds, because the success path calls it
	 * directly.
	 */
	private static GrListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener;
	/**
	 * True while a request is in flight, so repeated taps on confirm start only one request; it is
	 * cleared in onGrRequestFinished.
	 */
	private boolean isChanging = false;

	public GrInnerResetPasswordView(Activity context) {
		super(context);
		mActivity = context;
	}

	public static void setChangePwdUsePhoneListener(GrListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener) {
		GrInnerResetPasswordView.mOnChangePwdUsePhoneListener = mOnChangePwdUsePhoneListener;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(R.layout.gr_pay_frame, null);
		View v = inflater.inflate(R.layout.gr_set_password, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.gr_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(v);
		return mFrameView;
	}

	@Override
	protected void initChildView(View v) {

		/** title bar */
		mTitleLeftButton = (TextView) v.findViewById(R.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GrChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) v.findViewById(R.id.gr_title_bar_title);
		mTitleTextView.setText("重置密码");

		mPwdEdit = (EditText) v.findViewById(R.id.gr_set_password_old);
		mConfirmEdit = (EditText) v.findViewById(R.id.gr_set_password_new);
		mConfirmBtn = (Button) v.findViewById(R.id.gr_set_password_confirm);
		mConfirmBtn.setOnClickListener(this);

	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	public void onClick(View v) {
		if (v == mConfirmBtn) {
			String pwd = mPwdEdit.getText().toString().trim();
			String confirm = mConfirmEdit.getText().toString().trim();
			// Checks run in order: new password empty, confirmation empty, then mismatch. Because
			// both are trimmed, whitespace-only input counts as empty, and " abc " matches "abc".
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(confirm)) {
				Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!pwd.equals(confirm)) {
				Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				toFindPwd((String) info.getValueByKey("account"), pwd);
			}
		}
	}

	@Override
	protected void resume(boolean isFirstResume, int flag) {
		// Fetches the transfer info under 605 on every resume, so the account always comes from
		// the latest handover.
		info = GrChangeCenterView.getTransferInfo(605);
	}

	private void toFindPwd(final String account, final String password) {
		if (!isChanging) {
			isChanging = true;
			GrControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(), R.style.gr_LoginDialog, "请稍等...");
			mProgressdialog.show();
			// The network call runs on the shared thread pool rather than the UI thread, and this
			// view receives the result.
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					GrLoginControl.getInstance().startFindPassword(getContext(), account, password, CommenHttpResult.class.getName(), GrInnerResetPasswordView.this);
				}
			});
		}
	}

	@Override
	public void onGrRequestFinished(String clasz, Object info) {
		// The dialog and the busy flag are cleared before the result is read, so a failed reset
		// lets the user try again.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		CommenHttpResult result = (CommenHttpResult) info;
		// Only ret 1 counts as success; the view goes back before the listener is told.
		if (result.getRet() == 1) {
			ToastUtils.toastShow(getContext(), "修改密码成功");
			GrChangeCenterView.back(getContext());
			mOnChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
		} else {
			if (result.getMsg() != null) {
				ToastUtils.toastShow(getContext(), result.getMsg());
			}
		}
	}

	@Override
	protected void pause() {
		super.pause();
	}

}
