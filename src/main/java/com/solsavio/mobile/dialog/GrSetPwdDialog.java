/*
 * Shows a dialog where the user sets a new password for the account passed to the constructor. The
 * constructor stores the account and listener, reads the channel key and publishes itself through
 * the static instance. onCreate inflates the layout, limits both fields to letters and digits and
 * wires the clear, back and confirm buttons. Confirming checks the two entries; if they pass,
 * toFindPwd shows a progress dialog and runs the request on a thread pool with this dialog as
 * callback. onGrRequestFinished closes the progress dialog and, on success, stores an MD5 hash of
 * the new password, notifies the listener and closes the dialog.
 */
package com.solsavio.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

/*
 * 此类是为手机登录修改密码页面
 */
public class GrSetPwdDialog extends Dialog implements View.OnClickListener, GrRequestCallback {

	private static final String TAG = "GrSetPwdDialog";
	private Context mContext;
	private ImageView mBackBtn;
	private ImageView mLogo;
	private ImageView mDeletePwd;
	private ImageView mDeleteConferm;
	private EditText mPwdEdit;
	private EditText mConfermEdit;
	private Button mConfirmBtn;
	/**
	 * Busy flag that stops a second request while one is pending; toFindPwd sets it and
	 * onGrRequestFinished clears it.
	 */
	private boolean isChanging = false;
	private Dialog mProgressdialog = null;
	private String account = null;
	private String mChannelKey = "";
	
	/**
	 * Defaults to wrap_content; setContentView reads it only in onCreate, so setViewSize takes
	 * effect only if called before the dialog is first shown.
	 */
	private ViewGroup.LayoutParams mLayoutParams;
	/**
	 * Both statics are overwritten by each new construction, so getInstance returns the most
	 * recently constructed dialog, even after it has been dismissed.
	 */
	private static GrListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener;
	private static GrSetPwdDialog instance;

	public static GrSetPwdDialog getInstance() {
		return instance;
	}

	public GrSetPwdDialog(Context context,GrListeners.OnChangePwdUsePhoneListener onChangePwdUsePhoneListener,String account){
		super(context, R.style.gr_LoginDialog_red);
		this.mContext = context;
		mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		instance = this;
		GrSetPwdDialog.mOnChangePwdUsePhoneListener =  onChangePwdUsePhoneListener;
		this.account = account;
		// Appending "" turns a null metadata value into the text "null", so the equals check in
		// onCreate cannot throw.
		mChannelKey = GRHttpUtils.getStringFromMetaData(mContext, "SOLSAVIO_CHANNEL_KEY")+"";
	}

	public  void show() {
		super.show();
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.gr_dialogWindowAnim);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.gr_setpwd, null);
		setContentView(layout,mLayoutParams);

		mPwdEdit = (EditText) layout.findViewById(R.id.gr_setpwd_account_dialog);
		mConfermEdit = (EditText) layout.findViewById(R.id.gr_setpwd_password_dialog);
		mLogo = (ImageView) layout.findViewById(R.id.gr_dialog_title_bar_button);
		
		// 新密码输入框限制18个字符，只允许字母和数字
		mPwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18),
				new LoginFilter.UsernameFilterGeneric() {
					boolean result = false;

					@Override
					public boolean isAllowed(char c) {
						// UsernameFilterGeneric drops every character this rejects, so typing
						// "ab_12" leaves "ab12".
						result = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
								.indexOf(c) != (-1);
						return result;

					}
				} });
		
		// 确认密码输入框限制18个字符，只允许字母和数字
		mConfermEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18),
				new LoginFilter.UsernameFilterGeneric() {

					@Override
					public boolean isAllowed(char c) {
						return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
								.indexOf(c) != (-1);
					}
				} });
		
		mBackBtn = (ImageView) layout
				.findViewById(R.id.gr_dialog_title_bar_button_left);
		mBackBtn.setOnClickListener(this);
		mDeletePwd = (ImageView) layout.findViewById(R.id.gr_setpwd_del_account_dialog);
		mDeletePwd.setOnClickListener(this);
		mDeleteConferm = (ImageView) layout.findViewById(R.id.gr_setpwd_del_password_dialog);
		mDeleteConferm.setOnClickListener(this);
		mConfirmBtn = (Button) layout.findViewById(R.id.gr_setpwd_log_dialog);
		mConfirmBtn.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		Log.i(TAG, "onCreate");
		// The logo stays visible only when the channel key is "GRSDK" and SOLSAVIO_LOGO_SHOW is
		// not 1; any other key hides it.
		if(mChannelKey.equals("GRSDK")){
			if (Util.getIntFromMetaData(mContext, "SOLSAVIO_LOGO_SHOW") == 1) {
				mLogo.setVisibility(View.GONE);
			}
		}else{
			mLogo.setVisibility(View.GONE);
		}
		// The clear icon appears only when the field gains focus while holding text, and losing
		// focus always hides it.
		mPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mPwdEdit.getText().toString();
				if (hasFocus) {
					if (str != null && !str.equals("")) {
						mDeletePwd.setVisibility(View.VISIBLE);
					}
				}else{
					mDeletePwd.setVisibility(View.GONE);
				}
			}
		});
		mConfermEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mConfermEdit.getText().toString();
				if (hasFocus) {
					if (str != null && !str.equals("")) {
						mDeleteConferm.setVisibility(View.VISIBLE);
					}
				}else{
					mDeleteConferm.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v==mDeletePwd){
			// 清除新密码的值并设置关闭按钮为不显示
			mPwdEdit.setText("");
			mDeletePwd.setVisibility(View.GONE);
		}
		if(v==mDeleteConferm){
			// 清除确认密码的值并设置关闭按钮为不显示
			mConfermEdit.setText("");
			mDeleteConferm.setVisibility(View.GONE);
		}
		if (v == mBackBtn) { //返回手机登录窗口
			if(instance!=null){
				// Dismisses through the static instance, which is the most recently constructed
				// dialog.
				instance.dismiss();
			}
		}
		if(v == mConfirmBtn) { //确认密码框
			String newpwd = mPwdEdit.getText().toString().trim();
			String conferm = mConfermEdit.getText().toString().trim();
			// Checks run in order on trimmed text and only the first failure is shown. For
			// example, "abc123" with confirmation "abc12" reports the short confirmation, not the
			// mismatch.
			if(TextUtils.isEmpty(newpwd)){
				Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
			}else if(newpwd.length()<6){
				Toast.makeText(getContext(), "新密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(conferm)){
				Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
			}else if(conferm.length()<6){
				Toast.makeText(getContext(), "确认密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			}else if(!newpwd.equals(conferm)){
				Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
			}else{
				toFindPwd(account, newpwd);
			}
		}
	}
	/**
	 * 修改密码
	 */
	private void toFindPwd(final String account, final String password) {
		// A repeated tap while a request is pending returns here without sending anything.
		if(isChanging) {
			return ;
		}
		else{
			isChanging = true;
		}
		GrControlCenter.getInstance().setContinue(true);
		mProgressdialog = new CustProgressDialog(getContext(), R.style.gr_LoginDialog,
				getContext().getString(R.string.gr_progress_wait));
		mProgressdialog.show();
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			public void run() {
				// The class name tells the request which result type to build; onGrRequestFinished
				// casts data to that type.
				GrLoginControl.getInstance().startFindPassword(getContext(), account, password,CommenHttpResult.class.getName(),GrSetPwdDialog.this);
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onGrRequestFinished(String requesttype, Object data) {
		// The progress dialog is closed and the flag cleared before the result is examined, so
		// every outcome allows another attempt.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		CommenHttpResult result = (CommenHttpResult) data;
		// A null result is reported as a network error.
		if (result == null) {
			ToastUtils.toastShow(getContext(), R.string.gr_network_error);
		} else if (result.getRet() == 1) {
			ToastUtils.toastShow(getContext(), "重置成功");
			// The hash comes from re-reading the field rather than from the value sent, and is
			// stored under the key solsavio_password.
			ImageUtils.setSharePreferences(mContext, "solsavio_password", MD5.getMD5String(mPwdEdit.getText().toString().trim()));
			GrChangeCenterView.back(getContext());
			mOnChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
			// Clicking the back button sends the dismissal through the same branch of onClick.
			mBackBtn.performClick();//返回手机登录窗口
		} else {
			ToastUtils.toastShow(getContext(), result.getMsg());
		}
	}
	
	/**
	 * Only replaces the stored parameters; it has no effect once onCreate has run.
	 */
	public void setViewSize(ViewGroup.LayoutParams layoutParams) {
		this.mLayoutParams = layoutParams;
		Log.i(TAG, "setViewSize");
	}
}
