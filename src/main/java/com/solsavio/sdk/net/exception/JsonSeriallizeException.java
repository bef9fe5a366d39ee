/*
 * Unchecked exception built from either a message or a wrapped cause, so callers need not declare
 * it.
 */
package com.solsavio.sdk.net.exception;

public class JsonSeriallizeException extends RuntimeException {
	private static final long serialVersionUID = -4581861165527558640L;

	public JsonSeriallizeException(String message) {
		super(message);
	}
	
	public JsonSeriallizeException(Exception e) {
		super(e);
	}
}
