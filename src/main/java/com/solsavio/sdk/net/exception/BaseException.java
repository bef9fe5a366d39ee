package com.solsavio.sdk.net.exception;

/**
 * SDK 网络层异常的基类, 可标记是否为用户造成的异常
 */
public class BaseException extends Exception {
	/**
	 * Defaults to false until setUserException is called.
	 */
	private boolean userException;

	public BaseException() {
		super();
	}

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}

	public void setUserException(boolean userException) {
		this.userException = userException;
	}
}
