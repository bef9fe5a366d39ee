package com.solsavio.sdk.net.utilss;

import android.os.Handler;

import com.solsavio.sdk.net.GrRequestCallback;

public class GrRequestSend {

	/**
	 * 把请求结果交给handler所在线程（一般是主线程）回调
	 */
	public static void doGrRequestFinished(final String tag, final Object result,
			final GrRequestCallback callback, Handler handler) {
		// The callback always runs later on the handler's thread, never inline, even when called
		// from that thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onGrRequestFinished(tag, result);
			}
		});
	}
}
