/*
 * Builds one registration dialog and keeps it in a static field. Its content view is sized with
 * RelativeLayout params through setViewSize rather than window attributes. getmRegisterDialog
 * returns the cached dialog or creates it, and clearAllDialog dismisses and clears it so the next
 * request builds a new one.
 */
package com.solsavio.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solsavio.mobile.dialog.GrRegisterDialog;

public class GrRegisterControl {

private static final String TAG = "GrRegisterControl";
	private static GrRegisterDialog mRegisterDialog = null;
	private static GrRegisterControl  mRegisterControl = null;

	public static void clearAllDialog(){
		if(mRegisterDialog!=null){
			mRegisterDialog.dismiss();
			mRegisterDialog = null;
		}
	}
	
	/**
	 * The context is cast to Activity, so a non-Activity context throws ClassCastException after
	 * the dialog has already been constructed and cached.
	 */
	public static GrRegisterDialog createRegisterDialog(Context activity) {
		mRegisterDialog = new GrRegisterDialog(activity);
		WindowManager windowManager =  ((Activity) activity).getWindowManager();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// In landscape the view is as wide as the screen is tall: 1920x1080 gives a 1080 px width.
		// In portrait it fills the parent width.
		if (screenWidth > screenHeight) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenHeight, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mRegisterDialog.setViewSize(layoutParams);

		} else {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mRegisterDialog.setViewSize(layoutParams);
		}

		return mRegisterDialog;
	}
	
	public static GrRegisterControl getInstance(){
		if(mRegisterControl  == null){
			mRegisterControl = new GrRegisterControl();
		}
		return mRegisterControl;
	}
	
	/**
	 * Returns the cached dialog when present; a new context is used only after clearAllDialog.
	 */
	public static GrRegisterDialog getmRegisterDialog(Context activity) {

		if (mRegisterDialog == null) {
			createRegisterDialog(activity);
		}

		return mRegisterDialog;
	}

}
