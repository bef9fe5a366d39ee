/*
 * Shows a change-password form in the framed container, checks the old, new and confirmation
 * fields locally, and on valid input sends the change for the current account. toChangePwd shows a
 * progress dialog and runs GrLoginControl.startChangePassword on the shared thread pool with this
 * view as callback. onGrRequestFinished closes the dialog, clears the busy flag, and then either
 * navigates back on success or shows the server's message.
 */
package com.solsavio.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.statistics.util.ToastUtils;

public class GrInnerChangePwdView extends GrFrameInnerView implements View.OnClickListener, GrRequestCallback {
	
	private TextView mTitleLeftButton, mTitleTextView;
	private View mFrameView;
	private ScrollView mScrollView;
	private EditText mOldPwdEdit, mNewPwdEdit, mConfirmPwdEdit;
	private Button mConfirmBtn;
	private Dialog mProgressdialog = null;
	/**
	 * True from the moment a request is queued until onGrRequestFinished runs; toChangePwd ignores
	 * calls while it is set.
	 */
	private boolean isChanging = false;

	public GrInnerChangePwdView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(R.layout.gr_pay_frame, null);
		View contentView = inflater.inflate(R.layout.gr_changepwd_layout, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.gr_frame_scroll);
		// Clears whatever the frame layout placed in the scroll container so that the password
		// form is its only child.
		mScrollView.removeAllViews();
		mScrollView.addView(contentView);
		return mFrameView;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(R.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GrChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view.findViewById(R.id.gr_title_bar_title);
		mTitleTextView.setText(R.string.gr_changepwd_title);
		mOldPwdEdit = (EditText) view.findViewById(R.id.gr_changepwd_old_pwd);
		mNewPwdEdit = (EditText) view.findViewById(R.id.gr_changepwd_new_pwd);
		mConfirmPwdEdit = (EditText) view.findViewById(R.id.gr_changepwd_confirm_pwd);
		mConfirmBtn = (Button) view.findViewById(R.id.gr_changepwd_confirm_btn);
		mConfirmBtn.setOnClickListener(this);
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
	protected void pause() {
		super.pause();
	}

	@Override
	public void onClick(View v) {
		// The checks run in order and stop at the first failure, each with its own toast: the old
		// password must be present; the new password must be present and 6 to 18 characters after
		// trimming; the confirmation must meet the same rules; and the new password and
		// confirmation must be equal. For example, a 5-character new password fails the minimum, a
		// 19-character one fails the maximum, and "abcdef" with confirmation "abcdeg" passes the
		// length checks but fails the match.
		if(v == mConfirmBtn){
			String oldpwd = mOldPwdEdit.getText().toString().trim();
			String newpwd = mNewPwdEdit.getText().toString().trim();
			String confirmpwd =mConfirmPwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(oldpwd)) {
				Toast.makeText(getContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
			} else if(TextUtils.isEmpty(newpwd)){
				Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();				
			} else if(newpwd.length() < 6){
				Toast.makeText(getContext(), "新密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			} else if(newpwd.length() > 18){
				Toast.makeText(getContext(), "新密码不能大于18个字符", Toast.LENGTH_SHORT).show();
			} else if(TextUtils.isEmpty(confirmpwd)){
				Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();				
			} else if(confirmpwd.length() < 6){
				Toast.makeText(getContext(), "确认密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			} else if(confirmpwd.length() > 18){
				Toast.makeText(getContext(), "确认密码不能大于18个字符", Toast.LENGTH_SHORT).show();
			} else if(!newpwd.equals(confirmpwd)){
				Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				// The account is read from GrControlCenter at submit time, not typed by the user.
				toChangePwd(getContext(), GrControlCenter.getInstance().getAccount(getContext()), oldpwd, newpwd);
			}
		}
	}
	
	private void toChangePwd(final Context context,final String account,final String oldPassword,final String newPassword){
		if(!isChanging){
			isChanging = true;
			GrControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(),
					R.style.gr_LoginDialog, getContext().getString(R.string.gr_progress_wait));
			mProgressdialog.show();
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
	
				@Override
				public void run() {
					// The result class name is passed along with the credentials;
					// onGrRequestFinished casts the reply object to CommenHttpResult.
					GrLoginControl.getInstance().startChangePassword(context, account, oldPassword, newPassword,CommenHttpResult.class.getName(),
								GrInnerChangePwdView.this);
				}
			});
		}
	}

	@Override
	public void onGrRequestFinished(String type, Object obj) {
		// Cleanup happens before any result check, so a null or failed reply still dismisses the
		// dialog and allows another attempt.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		CommenHttpResult result = (CommenHttpResult) obj;
		if (result == null) {
			ToastUtils.toastShow(getContext(), R.string.gr_network_error);
			return;
		}
		// A ret of 1 counts as success; any other value shows the server message, or nothing when
		// that message is null.
		if (result.getRet() == 1) {
			ToastUtils.toastShow(getContext(), "修改密码成功");
			GrChangeCenterView.back(getContext());
		} else {
			if (result.getMsg() != null) {
				ToastUtils.toastShow(getContext(), result.getMsg());
			}
		}
	}

}
