/*
 * Keeps one pay dialog in a static field and builds it with a size based on screen orientation.
 * createPayDialog replaces the stored dialog on every call. getmPayDialog builds one only when
 * none is stored; otherwise it returns the existing dialog unchanged and ignores the new listener
 * and params. clearAllDialog dismisses the dialog and forgets it.
 */
package com.solsavio.mobile;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.mobile.dialog.GrPayDialog;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.Util;

public class GrPayControl {

	private static final String TAG = "GrPayControl";
	
	private static GrPayControl mPayControl = null;
	
	private static GrPayDialog mPayDialog = null;
	
	public static GrPayControl getInstance(){
		if(mPayControl == null){
			mPayControl = new GrPayControl();
		}
		return mPayControl;
	}
	
	/**
	 * A no-op when no dialog is stored.
	 */
	public static void clearAllDialog(){
		if(mPayDialog != null){
			mPayDialog.dismiss();
			mPayDialog = null;
		}
		
	}
	
	/**
	 * Centers the window before sizing it and finishes by applying a 0.5 background alpha through
	 * ImageUtils.
	 */
	public static GrPayDialog createPayDialog(Activity activity ,SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener 
			,GRPayParams grPayParams){
		
		mPayDialog = new GrPayDialog(activity,onPayProcessListener,grPayParams);
		
		
		WindowManager windowManager = activity.getWindowManager(); 
		Window dialogWindow = mPayDialog.getWindow();  
		dialogWindow.setGravity(Gravity.CENTER);
		int width =windowManager.getDefaultDisplay().getWidth();  
		int height =windowManager.getDefaultDisplay().getHeight();
		
		// In landscape the width is the screen height with 10 dp side padding, so a 1920x1080
		// screen gives a 1080 px window. In portrait the window wraps its content with 15 dp
		// padding.
		if(width > height){
			dialogWindow.getDecorView().setPadding(Util.DensityUtil.dip2px(activity, 10.0f), 0, Util.DensityUtil.dip2px(activity, 10.0f), 0);
			WindowManager.LayoutParams p = dialogWindow.getAttributes();  
            p.width = height*100/100;   
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
		}else{
			dialogWindow.getDecorView().setPadding(Util.DensityUtil.dip2px(activity, 15.0f), 0, Util.DensityUtil.dip2px(activity, 15.0f), 0);
			WindowManager.LayoutParams p = dialogWindow.getAttributes();  
            p.width = WindowManager.LayoutParams.WRAP_CONTENT;   
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
		}
		
		ImageUtils.setBackGroundAlpha(mPayDialog, activity, 0.5f);
		
		return mPayDialog;
	}
	
	public static GrPayDialog getmPayDialog(Activity activity, SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener ,GRPayParams grPayParams) {
		if(mPayDialog == null){
			createPayDialog(activity,onPayProcessListener,grPayParams);
		}
		return mPayDialog;
	}
	
}
