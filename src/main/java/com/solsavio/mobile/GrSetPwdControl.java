/*
 * Builds the password-change dialog, which receives a listener and a phone number, and keeps it in
 * a static field. The content view is sized by orientation through setViewSize. getmSetPwdDialog
 * reuses the cached dialog and otherwise creates it, and clearAllDialog dismisses and clears it.
 */
package com.solsavio.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solsavio.mobile.dialog.GrSetPwdDialog;

/**
 * 修改密码
 */
public class GrSetPwdControl {

private static final String TAG = "GrForgetPwdControl";
	private static GrSetPwdDialog mSetPwdDialog = null;
	private static GrSetPwdControl  mSetPwdControl = null;

	public static void clearAllDialog(){
		if(mSetPwdDialog!=null){
			mSetPwdDialog.dismiss();
			mSetPwdDialog = null;
		}
	}
	
	/**
	 * The context must be an Activity because of the cast below; otherwise a ClassCastException
	 * follows the dialog's creation.
	 */
	public static GrSetPwdDialog createSetPwdDialog(Context activity ,GrListeners.OnChangePwdUsePhoneListener forgetPwdListener, String mobilephoneNum) {
		mSetPwdDialog = new GrSetPwdDialog(activity, forgetPwdListener, mobilephoneNum);

		WindowManager windowManager =  ((Activity) activity).getWindowManager();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// Landscape: width equals the screen height, so 1920x1080 gives 1080 px. Portrait:
		// MATCH_PARENT width. Height wraps content in both cases.
		if (screenWidth > screenHeight) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenHeight, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mSetPwdDialog.setViewSize(layoutParams);

		} else {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mSetPwdDialog.setViewSize(layoutParams);
		}

		return mSetPwdDialog;
	}
	
	public static GrSetPwdControl getInstance(){
		if(mSetPwdControl  == null){
			mSetPwdControl = new GrSetPwdControl();
		}
		return mSetPwdControl;
	}
	
	/**
	 * A cached dialog is returned even when a different listener or phone number is passed; call
	 * clearAllDialog first to build it with new values.
	 */
	public static GrSetPwdDialog getmSetPwdDialog(Context activity ,GrListeners.OnChangePwdUsePhoneListener forgetPwdListener, String mobilephoneNum) {

		if (mSetPwdDialog == null) {
			createSetPwdDialog(activity, forgetPwdListener, mobilephoneNum);
		}

		return mSetPwdDialog;
	}

}
