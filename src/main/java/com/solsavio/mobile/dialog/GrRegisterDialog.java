package com.solsavio.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.GrRegisterControl;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.widget.view.GrRegisterAgreementDialogFragment;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.RegisterModel;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

/**
 * 账号注册框（登录框的"注册"按钮），注册成功后自动登录新账号
 */
public class GrRegisterDialog extends Dialog implements View.OnClickListener, GrRequestCallback {

	private static final String TAG = "GrRegisterDialog";
	private Context mContext;
	private ImageView mBackBtn, mLogo, mDeleteAccount, mDeletePassword;
	private EditText mAccountEdit, mPasswordEdit;
	private CheckBox mAgreementBox;
	private TextView mAgreementText;
	private Button mRegisterBtn;
	private Dialog mProgressdialog = null;
	private boolean isRegistering = false;
	private String mChannelKey = "";
	private ViewGroup.LayoutParams mLayoutParams;

	public GrRegisterDialog(Context context) {
		super(context, R.style.gr_LoginDialog_red);
		mContext = context;
		mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mChannelKey = GRHttpUtils.getStringFromMetaData(mContext, "SOLSAVIO_CHANNEL_KEY") + "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.gr_dialogWindowAnim);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.gr_register, null);
		setContentView(layout, mLayoutParams);

		mLogo = (ImageView) layout.findViewById(R.id.gr_dialog_title_bar_button);
		mBackBtn = (ImageView) layout.findViewById(R.id.gr_dialog_title_bar_button_left);
		mAccountEdit = (EditText) layout.findViewById(R.id.gr_account_register_account_dialog);
		mPasswordEdit = (EditText) layout.findViewById(R.id.gr_account_register_password_dialog);
		mDeleteAccount = (ImageView) layout.findViewById(R.id.gr_register_del_account_dialog);
		mDeletePassword = (ImageView) layout.findViewById(R.id.gr_register_del_password_dialog);
		mAgreementBox = (CheckBox) layout.findViewById(R.id.gr_cbox_register_agreement);
		mAgreementText = (TextView) layout.findViewById(R.id.gr_tv_register_agreement);
		mRegisterBtn = (Button) layout.findViewById(R.id.gr_account_register_log_dialog);

		setPasswordFilter(mPasswordEdit);
		for (View v : new View[] { mBackBtn, mDeleteAccount, mDeletePassword, mAgreementText, mRegisterBtn }) {
			v.setOnClickListener(this);
		}
		showDeleteOnFocus(mAccountEdit, mDeleteAccount);
		showDeleteOnFocus(mPasswordEdit, mDeletePassword);
		setCanceledOnTouchOutside(false);

		if (!mChannelKey.equals("GRSDK") || Util.getIntFromMetaData(mContext, "SOLSAVIO_LOGO_SHOW") == 1) {
			mLogo.setVisibility(View.GONE);
		}
		Log.i(TAG, "onCreate");
	}

	// 输入框有焦点且有内容时显示清除按钮
	private void showDeleteOnFocus(final EditText edit, final ImageView delete) {
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				delete.setVisibility(hasFocus && edit.getText().length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			dismiss();
		} else if (v == mDeleteAccount) {
			mAccountEdit.setText("");
			mDeleteAccount.setVisibility(View.GONE);
		} else if (v == mDeletePassword) {
			mPasswordEdit.setText("");
			mDeletePassword.setVisibility(View.GONE);
		} else if (v == mAgreementText) {
			new GrRegisterAgreementDialogFragment().show(((Activity) mContext).getFragmentManager(), "GrRegisterAgreementDialog");
		} else if (v == mRegisterBtn && !isRegistering) {
			String account = mAccountEdit.getText().toString().trim();
			String password = mPasswordEdit.getText().toString().trim();
			if (checkInput(mContext, account, password, mAgreementBox.isChecked())) {
				isRegistering = true;
				mProgressdialog = startRegister(mContext, account, password, this);
			}
		}
	}

	@Override
	public void onGrRequestFinished(String requestTag, Object result) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isRegistering = false;
		onRegisterResult(mContext, result, mAccountEdit.getText().toString().trim(), mPasswordEdit.getText().toString().trim());
	}

	public void setViewSize(ViewGroup.LayoutParams layoutParams) {
		mLayoutParams = layoutParams;
		Log.i(TAG, "setViewSize");
	}

	/**
	 * 密码框限制18个字符，只允许字母和数字（注册框与注册页共用）
	 */
	public static void setPasswordFilter(EditText edit) {
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18), new LoginFilter.UsernameFilterGeneric() {

			@Override
			public boolean isAllowed(char c) {
				return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(c) != -1;
			}
		} });
	}

	/**
	 * 校验注册输入：账号至少4位，密码至少6位，须同意用户协议
	 */
	public static boolean checkInput(Context context, String account, String password, boolean agreed) {
		if (account.length() < 4) {
			ToastUtils.toastShow(context, R.string.gr_grAcount_check);
		} else if (password.length() < 6) {
			ToastUtils.toastShow(context, R.string.gr_password_null);
		} else if (!agreed) {
			ToastUtils.toastShow(context, "请先阅读并同意用户协议");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 显示"正在注册"并在线程池中注册，结果回到callback
	 * @return 进度框，结果返回时关闭
	 */
	public static Dialog startRegister(final Context context, final String account, final String password, final GrRequestCallback callback) {
		GrControlCenter.getInstance().setContinue(true);
		Dialog progress = new CustProgressDialog(context, R.style.gr_LoginDialog, context.getString(R.string.gr_is_registering));
		progress.show();
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				GrLoginControl.getInstance().startRegister(context, account, password, RegisterModel.class.getName(), callback);
			}
		});
		return progress;
	}

	/**
	 * 处理注册结果；成功时关闭登录、注册框并用新账号（明文密码）登录
	 */
	public static void onRegisterResult(Context context, Object result, String account, String password) {
		RegisterModel rm = (RegisterModel) result;
		if (rm == null) {
			ToastUtils.toastShow(context, R.string.gr_network_error);
		} else if (rm.getRet() != 1) {
			ToastUtils.toastShow(context, rm.getMsg());
		} else {
			ToastUtils.toastShow(context, R.string.gr_register_success);
			if (SolsaVioCallBackListener.mRegisterListener != null) {
				SolsaVioCallBackListener.mRegisterListener.sendEmptyMessage(0);
			}
			GrRegisterControl.clearAllDialog();
			GrLoginControl.clearAllDialog();
			GrControlCenter.getInstance().registerSuccess(context, account, password, true);
		}
	}
}
