package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.dialog.GrRegisterDialog;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.sdk.net.GrRequestCallback;

/**
 * 快速注册界面（view 100），注册成功后自动登录新账号
 */
public class GrRegisterInnerView extends GrFrameInnerView implements View.OnClickListener, GrRequestCallback {
	private Activity mActivity;
	private EditText mAccountEdit, mPasswordEdit;
	private CheckBox mAgreeBox, mShowPasswordBox;
	private Button mLoginButton, mRegisterButton;
	private ScrollView mScrollView;
	private ViewGroup mFrameView;
	private Dialog mProgressdialog = null;
	/**
	 * Blocks a second submission until onGrRequestFinished clears it.
	 */
	private boolean isRegistering = false;

	public GrRegisterInnerView(Activity activity) {
		super(activity);
		this.mActivity = activity;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = (ViewGroup) inflater.inflate(R.layout.gr_pay_frame, null);
		View view = inflater.inflate(R.layout.gr_account_register_quick, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.gr_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initChildView(View view) {
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		TextView titleLeftButton = (TextView) view.findViewById(R.id.gr_title_bar_button_left);
		titleLeftButton.setText(R.string.gr_topbar_ret);
		titleLeftButton.setOnClickListener(this);
		((TextView) view.findViewById(R.id.gr_title_bar_title)).setText("注册");

		mAccountEdit = (EditText) view.findViewById(R.id.gr_account_register_account);
		mPasswordEdit = (EditText) view.findViewById(R.id.gr_account_register_password);
		GrRegisterDialog.setPasswordFilter(mPasswordEdit);
		mAgreeBox = (CheckBox) view.findViewById(R.id.gr_account_register_is_agree);
		mShowPasswordBox = (CheckBox) view.findViewById(R.id.gr_account_register_show_password);
		mShowPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Switches between visible and masked password text.
				mPasswordEdit.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		});
		mLoginButton = (Button) view.findViewById(R.id.gr_register_login_button);
		mLoginButton.setOnClickListener(this);
		mRegisterButton = (Button) view.findViewById(R.id.gr_register_button);
		mRegisterButton.setOnClickListener(this);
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
	public void onClick(View view) {
		if (view == mRegisterButton) {
			String account = mAccountEdit.getText().toString().trim();
			String password = mPasswordEdit.getText().toString().trim();
			// Input is trimmed before it is checked and sent.
			if (!isRegistering && GrRegisterDialog.checkInput(mActivity, account, password, mAgreeBox.isChecked())) {
				isRegistering = true;
				mProgressdialog = GrRegisterDialog.startRegister(mActivity, account, password, this);
			}
		} else {
			// 标题返回与"返回登录"
			GrChangeCenterView.back(getContext());
		}
	}

	@Override
	public void onGrRequestFinished(String requestTag, Object result) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		// The flag is cleared for every result, so the user can retry after a failure.
		isRegistering = false;
		// 成功后登录进度框关闭时 GrControlCenter 会返回，关闭本页
		GrRegisterDialog.onRegisterResult(mActivity, result, mAccountEdit.getText().toString().trim(),
				mPasswordEdit.getText().toString().trim());
	}
}
