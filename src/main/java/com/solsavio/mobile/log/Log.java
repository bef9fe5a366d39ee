package com.solsavio.mobile.log;

/**
 * SDK 日志: isDebug(true) 之后才输出到 android.util.Log
 */
public class Log {
	private static boolean debug = false;

	public static void isDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void i(String tag, String msg) {
		if (debug)
			android.util.Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (debug)
			android.util.Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (debug)
			android.util.Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (debug)
			android.util.Log.e(tag, msg);
	}
}
