package com.solsavio.sdk.net.exception;

public class TimeoutException extends BaseException {

	public TimeoutException() {
		// Every instance carries this same fixed message.
		super("访问网络超时");
	}
}
