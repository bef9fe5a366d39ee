/*
 * Shows a phone-binding screen inside the framed container and runs a two-step exchange: the phone
 * button requests a verification code, and the code button submits that code to bind. Both buttons
 * go through toGetBinding, which shows a progress dialog and runs a GrLoginControl request on the
 * shared thread pool with this view as callback. onGrRequestFinished then closes the dialog,
 * clears the busy flag and acts on the reply type. After a successful bind it marks the session as
 * bound, navigates back and notifies the personal-center home page.
 */
package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.personcenter.fragment.GrPersonCenterFrgmentHomePage;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.statistics.util.ToastUtils;

/**
 * 绑定手机页面
 * 
 */
public class GrInnerBindingPhone extends GrFrameInnerView implements View.OnClickListener, GrRequestCallback{
	
	private TextView mTitleLeftButton, mTitleTextView, mPhoneTips;
	private View mFrameView;
	private ScrollView mScrollView;
	
	private EditText mPhoneEdit, mCodeEdit;
	private Button mPhoneBtn, mCodeBtn;
	
	private Dialog mProgressdialog = null;
	/**
	 * Set while a request is in flight so that further taps are ignored; only onGrRequestFinished
	 * clears it.
	 */
	private boolean isChanging = false;
	private Activity mActivity;

	public GrInnerBindingPhone(Context context) {
		super(context);
		// The context must be an Activity, because the cast fails otherwise; it is kept for
		// posting the success notification onto the UI thread.
		mActivity = (Activity) context;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(R.layout.gr_pay_frame, null);
		View contentView = inflater.inflate(R.layout.gr_bindingphone_layout, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.gr_frame_scroll);
		// Clears whatever the frame layout placed in the scroll container so that the binding form
		// is its only child.
		mScrollView.removeAllViews();
		mScrollView.addView(contentView);
		return mFrameView;
	}

	@Override
	protected void initChildView(View view) {
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		mTitleLeftButton = (TextView) view.findViewById(R.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GrChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view.findViewById(R.id.gr_title_bar_title);
		mTitleTextView.setText(R.string.gr_personal_center_bindphone);
		mPhoneTips = (TextView) view.findViewById(R.id.gr_bindingphone_tips);
		// Fills the tip text's format placeholder with the account returned by GrControlCenter.
		mPhoneTips.setText(String.format(getResources().getString(R.string.gr_bindingphone_tips), GrControlCenter.getInstance().getAccount(getContext())));
		mPhoneEdit = (EditText) view.findViewById(R.id.gr_bindingphone_phone_edit);
		mCodeEdit = (EditText) view.findViewById(R.id.gr_bindingphone_code_edit);
		mPhoneBtn = (Button) view.findViewById(R.id.gr_bindingphone_phone_Btn);
		mCodeBtn = (Button) view.findViewById(R.id.gr_bindingphone_code_btn);
		mPhoneBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);		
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
		// Trimmed empty input is rejected with a toast and nothing is sent; a phone number goes
		// out as type 1 and a code as type 2.
		if(v == mPhoneBtn){
			String phone = mPhoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
			} else {
				toGetBinding(getContext(), phone, 1);
			}
		} else if (v == mCodeBtn){
			String code = mCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				toGetBinding(getContext(), code, 2);
			}
		}	
	}
	
	/**
	 * str is the phone number when type is 1 and the verification code when type is 2; while
	 * isChanging is true the call does nothing, so a double tap yields one dialog and one request.
	 */
	private void toGetBinding(final Context context,final String str,final int type){
		if(!isChanging){
			isChanging = true;
			GrControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(),
					R.style.gr_LoginDialog, "绑定中...");
			mProgressdialog.show();
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
	
				@Override
				public void run() {
					// The numeric type is sent as the string "1" or "2".
					if(type == 1){
						GrLoginControl.getInstance().startGetBindingCode(context, str,
								type+"", GrInnerBindingPhone.this);
					} else {
						GrLoginControl.getInstance().startGetBinding(context, str,
								type+"", GrInnerBindingPhone.this);
					}
					
				}
			});
		}
	}

	@Override
	public void onGrRequestFinished(final String type, Object obj) {
		// The dialog is closed and the flag cleared before anything else, so every outcome,
		// including a null result, re-enables the buttons.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		CommenHttpResult result = (CommenHttpResult) obj;
		if (result == null) {
			ToastUtils.toastShow(getContext(), R.string.gr_network_error);
			return;
		}
		if (result.getRet() == 1) {
			// A reply of type "1" is handled as the code request; any other type is handled as the
			// bind reply.
			if(type.equals("1")){
				ToastUtils.toastShow(getContext(), "验证码已发送");
			} else {
				ToastUtils.toastShow(getContext(), "绑定成功");
				GrBaseInfo.gSessionObj.setBindPhone("1");
				GrChangeCenterView.back(getContext());
				// The listener is taken from the home page's static instance only at this point,
				// and its callback is posted to the UI thread through the Activity.
				mOnBindPhoneSucListener = GrPersonCenterFrgmentHomePage.getInstance();
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mOnBindPhoneSucListener.onBindPhoneSucListener();
					}
				});
			}
		} else {
			// A failure that carries no message shows nothing.
			if (result.getMsg() != null) {
				ToastUtils.toastShow(getContext(), result.getMsg());
			}
		}
	}
	
	private GrListeners.OnBindPhoneSucListener mOnBindPhoneSucListener;

}
