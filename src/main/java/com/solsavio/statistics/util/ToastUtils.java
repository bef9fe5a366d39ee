package com.solsavio.statistics.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 任意线程都可调用，在主线程弹出短提示
 */
public class ToastUtils {
	// msg 为 null（如服务器未给出说明）时不提示
	public static void toastShow(final Context context, final String msg) {
		if (msg == null) {
			return;
		}
		// A new main-looper Handler lets any thread call this. The toast is always shown later,
		// never inline.
		new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
	}

	public static void toastShow(Context context, int resId) {
		// A missing resource id throws here, on the calling thread.
		toastShow(context, context.getString(resId));
	}
}
