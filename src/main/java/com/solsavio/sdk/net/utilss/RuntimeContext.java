package com.solsavio.sdk.net.utilss;

import com.solsavio.mobile.log.Log;

public class RuntimeContext {

	public static void writeDebugMsg(String tag, String msg) {
		// tag and msg are passed to Log.d unchanged.
		Log.d(tag, msg);
	}
}
