package com.solsavio.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solsavio.mobile.dialog.GrForgetPwdDialog;

/**
 * 
 * @ClassName:	GrForgetPwdControl
 * @Description:忘记密码
 */
public class GrForgetPwdControl {
	private static final String TAG = GrForgetPwdControl.class.getSimpleName();
	private static GrForgetPwdControl mForgetPwdControl = null;
	private static GrForgetPwdDialog mForgetPwdDialog = null;
	
	public static void clearAllDialog() {
		if(mForgetPwdDialog != null) {
			mForgetPwdDialog.dismiss();
			mForgetPwdDialog = null;
		}
	}
	
	/**
	 * Always builds a new dialog and overwrites the cached one without dismissing it. The context
	 * must be an Activity or the cast fails.
	 */
	public static GrForgetPwdDialog createForgetPwdDialog(Context context) {
		mForgetPwdDialog = new GrForgetPwdDialog(context);

		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// In landscape the width is capped at the screen height, so 1920x1080 gives 1080. In
		// portrait it fills the parent.
		if (width > height) {
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mForgetPwdDialog.setViewSize(localLayoutParams);
		} else {
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mForgetPwdDialog.setViewSize(localLayoutParams);
		}
		return mForgetPwdDialog;
	}

	public static GrForgetPwdControl getInstance() {
		if (mForgetPwdControl == null) {
			mForgetPwdControl = new GrForgetPwdControl();
		}

		return mForgetPwdControl;
	}

	/**
	 * Builds a dialog only when none is cached.
	 */
	public static GrForgetPwdDialog getmForgetPwdDialog(Context context) {
		if(mForgetPwdDialog == null) {
			mForgetPwdDialog = createForgetPwdDialog(context);
		}
		return mForgetPwdDialog;
	}
}
