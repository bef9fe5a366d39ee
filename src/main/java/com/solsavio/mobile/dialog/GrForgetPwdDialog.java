/*
 * Phone-based password recovery. The user enters an account and a phone number and first requests
 * a verification code (type 1), then submits the code to be checked (type 2). onClick validates
 * the fields and calls toFindPwd, which shows a progress dialog and runs the matching
 * GrLoginControl request on a thread pool, passing this object as the GrRequestCallback.
 * onGrRequestFinished closes the progress dialog and clears the busy flag. After a successful
 * check it opens the set-password dialog for the same account. A static field holds the most
 * recently constructed instance for getInstance.
 */
package com.solsavio.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.GrSetPwdControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.PhoneFormatCheckUtils;
import com.solsavio.mobile.widget.view.GrOnlineServiceDialogFragment;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

/**
 * 忘记密码的的使用手机号的方案
 */
public class GrForgetPwdDialog extends Dialog implements View.OnClickListener, GrListeners.OnChangePwdUsePhoneListener, GrRequestCallback {
	
	private static final String TAG = "GrForgetPwdDialog";
	
    private ImageView mLogo,mOnlineServiceBtn;
	
	private EditText mAccountEdit;
	
	private EditText mPhoneEdit;
	
	private EditText mCodeEdit;
	
	private Button mConfirmBtn;
	
	private ImageView mBackBtn;
	
	private TextView mPhoneBtn;
	
	private Context mContext;
	
	/**
	 * Each constructor call overwrites this, so it refers to the latest dialog created, not
	 * necessarily one that is showing.
	 */
	private static GrForgetPwdDialog instance;
	
	private ViewGroup.LayoutParams mLayoutParams;
	
	/**
	 * Progress dialog for the request in flight; it is cancelled when the callback arrives.
	 */
	private Dialog mProgressdialog = null;
	
	/**
	 * Busy flag, set in toFindPwd and cleared in onGrRequestFinished, so taps made while a request
	 * is pending are ignored.
	 */
	private boolean isChanging = false;
	
	/**
	 * The account captured at the last button press, later handed to the set-password dialog after
	 * a successful check.
	 */
	private String userAccount;
	
	private String mChannelKey = "";
	
	public GrForgetPwdDialog(Context context) {
		super(context, R.style.gr_LoginDialog_red);
		mContext = context; 
		mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		instance = this;
		// Appending "" turns a null metadata value into the text "null", so mChannelKey is never
		// null and the equals call in onCreate cannot throw.
		mChannelKey = GRHttpUtils.getStringFromMetaData(mContext, "SOLSAVIO_CHANNEL_KEY")+"";
	}
	
	public static GrForgetPwdDialog getInstance(){
		return instance;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onChangePwdUsePhoneListener() {
		if (instance != null) {
			instance.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == mOnlineServiceBtn) {
			 // The cast requires that the dialog was built with an Activity context; any other
			 // Context throws ClassCastException here.
			 new GrOnlineServiceDialogFragment(0).show(((Activity)mContext).getFragmentManager(), "GrOnlineServiceDialog");
		}
		
		if (v == mBackBtn) {
			if (instance != null) {
				instance.dismiss();
			}
		}
		
		if (v == mPhoneBtn) {
			String phone = mPhoneEdit.getText().toString().trim();
			userAccount = mAccountEdit.getText().toString().trim(); 
			
    		// Checks run in this order: account not empty, account 6 to 18 characters inclusive,
    		// phone not empty, phone format. The first failure shows a toast and stops. For
    		// example, a 5-character account fails the length check before the phone is examined.
    		if (TextUtils.isEmpty(userAccount)) {
    			Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
    		} else if (userAccount.length() < 6) {
    			Toast.makeText(getContext(), "用户名不能小于6个字符", Toast.LENGTH_SHORT).show();
    		} else if (userAccount.length() > 18) {
    			Toast.makeText(getContext(), "用户名不能大于18个字符", Toast.LENGTH_SHORT).show();
    		} else if (TextUtils.isEmpty(phone)) {
    			Toast.makeText(getContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
    		} else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
    			Toast.makeText(getContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
		    } else {
		    	// An empty code with type 1 asks the server to send a verification code.
		    	toFindPwd(userAccount, phone, "", 1);
		    }
		}
		
		if (v == mConfirmBtn) {
			String code = mCodeEdit.getText().toString().trim();
			String phone = mPhoneEdit.getText().toString().trim();
			userAccount = mAccountEdit.getText().toString().trim(); 
			Log.e("solsavio", "phone : " + phone);
			
    		if (TextUtils.isEmpty(userAccount)) {
    			Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
    		} else if (userAccount.length() < 6) {
    			Toast.makeText(getContext(), "用户名不能小于6个字符", Toast.LENGTH_SHORT).show();
    		} else if (userAccount.length() > 18) {
    			Toast.makeText(getContext(), "用户名不能大于18个字符", Toast.LENGTH_SHORT).show();
    		} else if (TextUtils.isEmpty(phone)) {
    			Toast.makeText(getContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
    		} else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
    			Toast.makeText(getContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
    		} else if (TextUtils.isEmpty(code)) {
    			Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
    		} else {
    			toFindPwd(userAccount, phone, code, 2);
    		}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setWindowAnimations(R.style.gr_dialogWindowAnim);

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The default mLayoutParams wraps content in both directions. onCreate runs once, so a
		// later setViewSize has no effect on the window already built.
		final RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.gr_forgetpwd, null);
		setContentView(v,mLayoutParams);
		
		mLogo = (ImageView) v.findViewById(R.id.gr_dialog_title_bar_button);
		
		mOnlineServiceBtn = (ImageView) v.findViewById(R.id.gr_online_service_forgetpwd); //忘记密码界面的在线客服
		
		mAccountEdit = (EditText) v.findViewById(R.id.gr_forgetpwd_account_dialog);
		mPhoneEdit = (EditText) v.findViewById(R.id.gr_forgetpwd_phone_dialog);
		mCodeEdit = (EditText) v.findViewById(R.id.gr_code_forgetpwd_dialog);
		
		mBackBtn = (ImageView) v.findViewById(R.id.gr_dialog_title_bar_button_left);
		mPhoneBtn = (TextView) v.findViewById(R.id.gr_getcode_forgetpwd_dialog);
		mConfirmBtn = (Button) v.findViewById(R.id.gr_account_forgetpwd_log_dialog);
		
		mOnlineServiceBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mPhoneBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
		
		setCanceledOnTouchOutside(false);
		
		com.solsavio.mobile.log.Log.i(TAG,"onCreate");
		
		// The logo stays visible only when the channel key is "GRSDK" and the SOLSAVIO_LOGO_SHOW
		// metadata is not 1. Any other channel, or the flag equal to 1, hides it.
		if (mChannelKey.equals("GRSDK")&&Util.getIntFromMetaData(mContext, "SOLSAVIO_LOGO_SHOW")!=1) {
			//默认渠道保留logo
		} else {
			mLogo.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 方法描述：获取验证码和验证码校验结果
	 */
	@Override
	public void onGrRequestFinished(String requestID, Object obj) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		// The callback object is cast to CommenHttpResult. Null is treated as no response and
		// produces a network-failure toast.
		CommenHttpResult commonData = (CommenHttpResult) obj;
		if(null == commonData) {
			ToastUtils.toastShow(getContext(), "网络故障，请检查");
			return;
		} else {
			// requestID is parsed as the request type: 1 is a code request, and any other number
			// is treated as a code check. A non-numeric id throws NumberFormatException.
			int type = Integer.parseInt(requestID);
			// A ret of 1 means success; any other value shows the server's message instead.
			if (commonData.getRet() == 1) {
				if (type == 1) {
					Toast.makeText(getContext(), "获取验证码成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getContext(), "验证成功", Toast.LENGTH_SHORT).show();
					/**
					 * 验证成功后跳转到设置密码的页面
					 */
					GrSetPwdControl.createSetPwdDialog(mContext, this, userAccount).show();
				}
			} else {
				ToastUtils.toastShow(getContext(), commonData.getMsg());
			}
		}
	}
	
	/**
	 * 方法描述：找回密码时获取手机验证码或校验验证码
	 * @param userName
	 * @param phone
	 * @param code
	 * @param type 1为获取验证码，其他为校验验证码
	 */
	private void toFindPwd(final String userName,final String phone,final String code,final int type) {
		
		// The guard stops a second concurrent request. The flag is cleared only in
		// onGrRequestFinished, so until a callback arrives every later tap does nothing.
		if (!isChanging) {
			isChanging = true;
			GrControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(),R.style.gr_LoginDialog,getContext().getString(R.string.gr_progress_wait));
			mProgressdialog.show();
			
			// The GrLoginControl call runs on the shared pool, so the UI thread is not blocked
			// while the request is made.
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				
				@Override
				public void run() {
					if (type == 1) {
						GrLoginControl.getInstance().startFindPasswordCode(getContext(), userName,phone,String.valueOf(type), GrForgetPwdDialog.this);
					} else {
						GrLoginControl.getInstance().startPasswordCodeCheck(getContext(), userName,phone,code, String.valueOf(type), GrForgetPwdDialog.this);
					}
				}
			});
		}
	}
	
	 /**
	  * Returns true only when both strings are non-empty; TextUtils.isEmpty also treats null as
	  * empty.
	  */
	 public boolean checkInput(String old, String newP) {
	    	
	    	if (TextUtils.isEmpty(old) || TextUtils.isEmpty(newP)) {
	    		return false;
	    	}
	    	
	    	return true;
	 }

	/**
	 * Replaces the params that onCreate passes to setContentView, so call this before the dialog
	 * is first shown.
	 */
	public void setViewSize(ViewGroup.LayoutParams lp) {
		this.mLayoutParams = lp;
		com.solsavio.mobile.log.Log.i(TAG,"setViewSize");
	}    
}
