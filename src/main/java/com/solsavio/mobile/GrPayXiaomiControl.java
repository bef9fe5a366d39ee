/*
 * Builds one Xiaomi payment dialog and keeps it in a static field. Its window is anchored at the
 * bottom of the screen and sized by orientation. getmPayXiaomiDialog reuses the cached dialog and
 * otherwise calls createPayXiaomiDialog. clearAllDialog dismisses and clears the dialog so the
 * next request builds a new one.
 */
package com.solsavio.mobile;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.mobile.dialog.GrPayXiaomiDialog;
import com.solsavio.mobile.utils.ImageUtils;

public class GrPayXiaomiControl {
	private static final String TAG = "GrPayXiaomiControl";
	private static GrPayXiaomiDialog mPayXiaomiDialog = null;
	private static GrPayXiaomiControl mPayXiaomiControl = null;

	public static void clearAllDialog(){
		if(mPayXiaomiDialog!=null){
			mPayXiaomiDialog.dismiss();
			mPayXiaomiDialog = null;
		}
	}
	
	/**
	 * Replaces any cached dialog. goodsType is accepted but not passed to the dialog constructor.
	 */
	public static GrPayXiaomiDialog createPayXiaomiDialog(Activity activity, SolsaVioCallBackListener.OnPayProcessListener payListener, GRPayParams payParams, int type, int goodsType){
		mPayXiaomiDialog = new GrPayXiaomiDialog(activity, payListener,  payParams, type);

		WindowManager windowManager = activity.getWindowManager();
		Window window = mPayXiaomiDialog.getWindow();
		// Pinned to the bottom edge and centred horizontally, unlike the centred Vivo and Ysdk
		// dialogs.
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//设置对话框位置

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		// In landscape the width is 55% of the screen width: 1920 wide gives 55 * 1920 / 100 =
		// 1056 px. In portrait the window wraps its content, with narrower 5 px side padding.
		if (screenWidth>screenHeight){
			window.getDecorView().setPadding(10, 0, 10, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = 55*screenWidth/100; //宽度设置为屏幕宽度的0.55
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}else{
			window.getDecorView().setPadding(5, 0, 5, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}

        ImageUtils.setBackGroundAlpha(mPayXiaomiDialog, activity, 0.5f);

		return mPayXiaomiDialog;
	}
	
	public static GrPayXiaomiControl getInstance(){
		if(mPayXiaomiControl  == null){
			mPayXiaomiControl = new GrPayXiaomiControl();
		}
		return mPayXiaomiControl;
	}
	
	/**
	 * Returns the cached dialog whatever arguments are given; only clearAllDialog forces a rebuild
	 * with new ones.
	 */
	public static GrPayXiaomiDialog getmPayXiaomiDialog(Activity activity, SolsaVioCallBackListener.OnPayProcessListener payListener, GRPayParams payParams, int type, int goodsType) {
		if (mPayXiaomiDialog == null) {
			createPayXiaomiDialog(activity, payListener, payParams, type, goodsType);
		}

		return mPayXiaomiDialog;
	}
}
