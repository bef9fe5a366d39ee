/*
 * Builds and tracks one support dialog in a static field. In landscape the dialog is sized to the
 * screen's shorter side, and in portrait to full width; clearAllDialog dismisses the tracked
 * dialog.
 */
package com.gr.sdk.control;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gr.sdk.dialog.GrYSDKKeFuDialog;

public class GrYSDKKeFuControl {
	private static GrYSDKKeFuControl mKeFuControl = null;
	private static GrYSDKKeFuDialog mKeFuDialog = null;
	private static final String TAG = "GrKeFuControl";

	public static GrYSDKKeFuControl getInstance() {
		if (mKeFuControl == null) {
			mKeFuControl = new GrYSDKKeFuControl();
		}
		return mKeFuControl;
	}

	public static GrYSDKKeFuDialog createKeFuDialog(Context context) {
		// Replaces any earlier reference without dismissing it, so clearAllDialog reaches only the
		// most recently created dialog.
		mKeFuDialog = new GrYSDKKeFuDialog(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// On a 1920x1080 landscape display, the dialog width becomes 1080 and its height wraps
		// content.
		if (width > height) {
			mKeFuDialog.setViewSize(new RelativeLayout.LayoutParams(height,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		} else {
			mKeFuDialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		return mKeFuDialog;
	}

	public static void clearAllDialog() {
		if (mKeFuDialog != null) {
			mKeFuDialog.dismiss();
			mKeFuDialog = null;
		}
	}

}
