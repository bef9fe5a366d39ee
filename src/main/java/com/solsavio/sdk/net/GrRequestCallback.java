package com.solsavio.sdk.net;

/**
 * 网络请求完成的回调, tag 区分请求, result 为结果对象(可能为 null)
 */
public interface GrRequestCallback {
	/**
	 * Implementations here cast result to the model type they expect.
	 */
	void onGrRequestFinished(String tag, Object result);
}
