/*
 * Unchecked exception, separate from java.net.MalformedURLException, built from either a message
 * or a wrapped cause.
 */
package com.solsavio.sdk.net.exception;

public class MalformedURLException extends RuntimeException {
	private static final long serialVersionUID = -6578270022525782986L;

	public MalformedURLException(String message) {
		super(message);
	}
	
	public MalformedURLException(Exception e) {
		super(e);
	}
}
