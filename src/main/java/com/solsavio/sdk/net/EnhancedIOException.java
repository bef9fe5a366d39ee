package com.solsavio.sdk.net;

import java.io.IOException;

/**
 * IOException with an error code and extra context folded into the message.
 */
public class EnhancedIOException extends IOException {

	public EnhancedIOException() {
		super();
	}

	public EnhancedIOException(String msg) {
		super(msg);
	}

	public EnhancedIOException(Exception nestedException) {
		super(nestedException);
	}

	public EnhancedIOException(String msg, Exception nestedException) {
		super(msg, nestedException);
	}

	public EnhancedIOException(String message, Object captured, String comment) {
		this(message, null, comment, captured, null);
	}

	public EnhancedIOException(String message, Exception nested, String comment, Object captured, String supply) {
		// Example: ("Bad header", null, "parse", 42, null) gives "Bad header [parse] captured:
		// 42".
		super(message + " [" + comment + "] captured: " + captured + (supply == null ? "" : ", " + supply), nested);
	}

	public EnhancedIOException(String comment, String key, Object value, String format) {
		// Example: ("timeout", "retry", "abc", "int") gives "timeout: retry=abc, expected int".
		super(comment + ": " + key + "=" + value + ", expected " + format);
	}

	/**
	 * @return the error code, "UNSPECIFIED" unless a subclass names one
	 */
	public String getCode() {
		return "UNSPECIFIED";
	}
}
