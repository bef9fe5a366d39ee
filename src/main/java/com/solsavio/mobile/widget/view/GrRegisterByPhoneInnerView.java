/*
 * Shows the phone-number registration screen inside the SDK's frame view. It checks the input,
 * then runs the verification-code request or the registration request on a RegisterThread. The
 * result is handed back to a Handler that shows a toast and, after a successful registration,
 * returns to the previous view. The session id returned by a successful code request is kept and
 * sent with the registration request, so the code step is expected to come first.
 */
package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.sdk.net.NetworkCheck;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.sdk.net.model.RegisterModel;
import com.solsavio.statistics.util.ToastUtils;

public class GrRegisterByPhoneInnerView extends GrFrameInnerView implements View.OnClickListener {
	private Activity mActivity;
	private TextView mTitleLeftButton;
	private EditText mInputNumber, mInputCode, mInputPassword;
	private Button mVerificationCodeButton, mRegisterButton;
	private String mPhoneNumber = "";
	private String mVerificationCode = "";
	private String mPassword = "";
	/**
	 * Stays empty until a code request returns ret 1; registering without one sends the empty
	 * string.
	 */
	private String phpsessionid = "";
	int mType;
	private final int TYPE_GET_CODE = 1;
	private final int TYPE_REGISTER = 2;
	private ScrollView mScrollView;
	private ViewGroup mFrameView;

	public GrRegisterByPhoneInnerView(Activity activity) {
		super(activity);
		this.mActivity = activity;
	}

	/**
	 * Reads and trims all three fields, then reports only the first empty one in the order phone,
	 * code, password. It returns true only when none are empty.
	 */
	public boolean checkregisterInput() {
		boolean isOk = false;
		mPhoneNumber = mInputNumber.getText().toString().trim();
		mVerificationCode = mInputCode.getText().toString().trim();
		mPassword = mInputPassword.getText().toString().trim();
		if (TextUtils.isEmpty(mPhoneNumber)) {
			ToastUtils.toastShow(mActivity, "手机号不能为空");
		} else if (TextUtils.isEmpty(mVerificationCode)) {
			ToastUtils.toastShow(mActivity, "验证码不能为空");
		} else if (TextUtils.isEmpty(mPassword)) {
			ToastUtils.toastShow(mActivity, "密码不能为空");
		} else {
			isOk = true;
		}
		return isOk;
	}

	/**
	 * Only the length is checked: 10 characters are rejected, while 11 or more pass, including
	 * non-digits.
	 */
	public boolean checkverificationcodeInput() {
		boolean isOk = false;
		mPhoneNumber = mInputNumber.getText().toString().trim();
		if (TextUtils.isEmpty(mPhoneNumber)) {
			ToastUtils.toastShow(mActivity, "请填写手机号码");
			return isOk;
		} else if (mPhoneNumber.length() < 11) {
			ToastUtils.toastShow(mActivity, "手机号码需为11位");
			return isOk;
		} else {
			isOk = true;
		}
		return isOk;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The registration layout replaces whatever the frame's scroll view held, and the frame,
		// not the inner layout, is returned as the base view.
		mFrameView = (ViewGroup) inflater.inflate(R.layout.gr_pay_frame, null);
		View view = inflater.inflate(R.layout.gr_account_register_phone, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.gr_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initChildView(View view) {

		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mTitleLeftButton = (TextView) view.findViewById(R.id.gr_title_bar_button_left);
		mTitleLeftButton.setText(R.string.gr_topbar_ret);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GrChangeCenterView.back(getContext());
			}
		});
		((TextView) view.findViewById(R.id.gr_title_bar_title)).setText("注册");

		mInputNumber = (EditText) view.findViewById(R.id.gr_register_phone_input_number);
		mInputCode = (EditText) view.findViewById(R.id.gr_register_phone_input_code);
		mInputPassword = (EditText) view.findViewById(R.id.gr_register_phone_input_password);

		mVerificationCodeButton = (Button) view.findViewById(R.id.gr_register_phone_verification_code);
		mVerificationCodeButton.setOnClickListener(this);

		mRegisterButton = (Button) view.findViewById(R.id.gr_register_phone_submit_regitser);
		mRegisterButton.setOnClickListener(this);
	}

	@Override
	protected void initVariable() {
		// Both flags are turned off, since this screen brings its own title bar and places its
		// layout inside the frame's scroll view itself.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	public void onClick(View view) {
		// Without a network connection no click is acted on, including input validation.
		if (!NetworkCheck.checkNetworkState(mActivity)) {
			return;
		}
		if (view == mVerificationCodeButton) {
			mPhoneNumber = mInputNumber.getText().toString().trim();
			if (checkverificationcodeInput()) {
				new RegisterThread(TYPE_GET_CODE).start();
			}
		} else if (view == mRegisterButton) {
			if (checkregisterInput()) {
				new RegisterThread(TYPE_REGISTER).start();
			}
		}

	}

	@Override
	protected void pause() {
		super.pause();
	}

	@Override
	protected void resume(boolean isFirstResume, int flag) {

	}

	/**
	 * Created with no looper argument, the Handler posts to the thread that builds this view. It
	 * tells the two replies apart by type: a CommenHttpResult is a code reply and a RegisterModel
	 * is a registration reply, with ret 1 meaning success in both cases.
	 */
	Handler callback = new Handler() {
		@Override
		public void handleMessage(Message m) {
			Object obj = m.obj;
			if (obj instanceof CommenHttpResult) {
				CommenHttpResult result = (CommenHttpResult) obj;
				if (result.getRet() == 1) {// 验证码发送成功
					ToastUtils.toastShow(mActivity, "发送验证码成功");
				} else {
					ToastUtils.toastShow(mActivity, result.getMsg());
				}
			} else if (obj instanceof RegisterModel) {
				RegisterModel result = (RegisterModel) obj;
				if (result.getRet() == 1) {
					ToastUtils.toastShow(mActivity, "注册成功");
					GrChangeCenterView.back(getContext());
				} else {
					ToastUtils.toastShow(mActivity, result.getMsg());
				}
			}
		}
	};

	class RegisterThread extends Thread {
		int mType;

		RegisterThread(int type) {
			mType = type;
		}

		@Override
		public void run() {
			// Runs the blocking request off the calling thread, then sends exactly one message.
			// For an unknown type, that message has a null obj, which the Handler ignores.
			Message message = callback.obtainMessage();
			if (mType == TYPE_GET_CODE) {
				CommenHttpResult result = GrLoginControl.getInstance().getregistervericationcode(mActivity,
						mPhoneNumber);
				if (result.getRet() == 1) {
					// Stores the server session id so the later registration request can be
					// matched to this code.
					phpsessionid = result.getSessionid();
				}
				message.obj = result;
			} else if (mType == TYPE_REGISTER) {
				// Code and password are read again from the inputs here, so the values sent are
				// those present when the thread runs, not those checked earlier.
				mVerificationCode = mInputCode.getText().toString().trim();
				mPassword = mInputPassword.getText().toString().trim();
				RegisterModel result = GrLoginControl.getInstance().startphoneregister(mActivity, mPhoneNumber,
						mPassword, mVerificationCode, phpsessionid);
				message.obj = result;
			}
			callback.sendMessage(message);
		}
	}
}
