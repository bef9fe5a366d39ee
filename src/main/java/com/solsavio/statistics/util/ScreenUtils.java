package com.solsavio.statistics.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/**
 * 截取对话框画面（帐号密码）并存入相册
 */
public class ScreenUtils {

	// 对话框为空或还没布局时返回 null
	public static Bitmap snapShotDialog(Context context, Dialog dialog) {
		if (dialog == null || dialog.getWindow() == null) {
			return null;
		}
		View view = dialog.getWindow().getDecorView();
		// A view that has not been laid out has width or height 0, and createBitmap throws for
		// that.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Draws the decor view, which is the whole dialog window.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static void saveBitmap(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// Adding the current time in ms gives each saved image its own title.
		MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
				"solsavio_account_" + System.currentTimeMillis(), "帐号密码");
	}
}
