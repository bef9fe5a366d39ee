/*
 * Real-name verification page. It collects a name and an 18-character ID number, checks them
 * locally, then sends them through SystemService.fcm on a pool thread. isChanging blocks another
 * submission until onGrRequestFinished handles the JSON reply. On ret 1 the session is marked
 * verified, the page goes back and the person-center status refreshes. On ret -100 the server's
 * msg is shown.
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
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.personcenter.fragment.GrPersonCenterFrgmentHomePage;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class GrInnerFcmView extends GrFrameInnerView implements View.OnClickListener, GrRequestCallback{

	private EditText mRealName;
	private EditText mIdCard;
	private Button mConfirmBtn;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;

	private Dialog mProgressdialog = null;

	private View mFrameView;
	private ScrollView mScrollView;
	/**
	 * Set when a request starts and cleared when its reply arrives, so repeated taps send only one
	 * request.
	 */
	private boolean isChanging = false;

	public GrInnerFcmView(Context context) {
		super(context);
	}

	private void toSetFcm(Context context, final String realName, final String idCard) {
		if(!isChanging){
			isChanging = true;
			GrControlCenter.getInstance().setContinue(true);
			mProgressdialog =
					new CustProgressDialog(getContext(), R.style.gr_LoginDialog, getContext().getString(R.string.gr_progress_wait));
			mProgressdialog.show();
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable(){
				@Override
				public void run() {
					// The reply handed to onGrRequestFinished is cast to String there and parsed
					// as JSON.
					SystemService.getInstance().fcm(GrBaseInfo.gAppId, realName, idCard, String.class.getName(), GrInnerFcmView.this);
				}
			});
		}
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The form is placed inside the shared frame's scroll view; removeAllViews makes sure the
		// form is its only child.
		mFrameView = inflater.inflate(R.layout.gr_pay_frame, null);
		View innerView = inflater.inflate(R.layout.gr_fcm_layout, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.gr_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(innerView);
		return mFrameView;
	}

	@Override
	protected void initChildView(View innerView) {
		mTitleLeftButton = (TextView) innerView.findViewById(R.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GrChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) innerView.findViewById(R.id.gr_title_bar_title);
		mTitleTextView.setText(R.string.gr_fcm_title);

		mRealName = (EditText) innerView.findViewById(R.id.gr_realname_edit);
		mIdCard = (EditText) innerView.findViewById(R.id.gr_idCard);
		mConfirmBtn = (Button) innerView.findViewById(R.id.gr_fcm_confirm_btn);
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
			String realName = mRealName.getText().toString().trim();
			String idCard = mIdCard.getText().toString().trim();
			if(TextUtils.isEmpty(realName)){
				Toast.makeText(getContext(), "名字不能为空", Toast.LENGTH_SHORT).show();
			}else if ((TextUtils.isEmpty(idCard))) {
				Toast.makeText(getContext(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
			}else if(idCard.length() != 18){
				Toast.makeText(getContext(), "请输入18位身份证号码", Toast.LENGTH_SHORT).show();
			}else {
				toSetFcm(getContext(), realName, idCard);
			}
		}
	}

	@Override
	public void onGrRequestFinished(String type, Object result) {
		// The dialog is dismissed and the flag reset before parsing, so a failed or malformed
		// reply still allows a retry.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		String json = (String) result;
		try {
			JSONObject jobj = new JSONObject(json);
			int ret = jobj.getInt("ret");
			if(ret == 1){
				GrBaseInfo.gSessionObj.setFcm("1");
				GrChangeCenterView.back(getContext());
				GrPersonCenterFrgmentHomePage.getInstance().setFcmStatus();
			}else{
				// Only ret -100 shows the server message; other failure codes give no feedback.
				if(ret == -100){
					ToastUtils.toastShow(getContext(), jobj.optString("msg"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void resume(boolean isFirstResume, int flag) {
	}

	@Override
	protected void pause() {
		super.pause();
	}
}
