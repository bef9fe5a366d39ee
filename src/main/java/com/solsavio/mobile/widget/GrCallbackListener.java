/*
 * Base class for callbacks that receive a stack index and typed data. Each callback carries a
 * destroyed flag, which destroy sets and isDestroy reports, and an optional string result.
 */
package com.solsavio.mobile.widget;

public abstract class GrCallbackListener<T> {
	private boolean destroy = false;

	public abstract void callback(int stackIndex, T data);

	public void destroy() {
		destroy = true;
	}

	public boolean isDestroy() {
		return destroy;
	}

	private String mResult;

	public String getResult() {
		return mResult;
	}

	public void setResult(String result) {
		mResult = result;
	}
}
