/*
 * Signals a malformed cookie as an EnhancedIOException. Its seven constructors pass every argument
 * unchanged to the matching superclass constructor, and one override supplies a default error
 * code.
 */
package com.solsavio.sdk.net.cookie;

import com.solsavio.sdk.net.EnhancedIOException;

/**
 * Exception that is thrown when we receive a single Set-Cookie that contains
 * one or more components whose construction is malformed.<br />
 */
public class MalformedCookieException extends EnhancedIOException {
    
	public MalformedCookieException() {
    	super();
    }
	
	public MalformedCookieException(String msg) {
		super(msg);
    }
	
	public MalformedCookieException(Exception nestedException) {
		super(nestedException);
	}
	
	public MalformedCookieException(String msg, Exception nestedException) {
		super(msg, nestedException);
	}

	public MalformedCookieException(String message, Object captured, String comment) {
        super(message, captured, comment);
    }
	
	public MalformedCookieException(String message, Exception nested, String comment, Object captured, String supply) {
        super(message, nested, comment, captured, supply);
    }
	
	public MalformedCookieException(String comment, String key, Object value, String format) {
        super(comment, key, value, format);
    }
	
	/**
	 * @see EnhancedIOException#getCode()
	 */
	@Override
	public String getCode() {
		// A base code of "UNSPECIFIED" becomes "SBCL_0000". Any other code, such as "X", is
		// returned exactly as the superclass gives it.
		return super.getCode().equals("UNSPECIFIED") ? "SBCL_0000" : super.getCode();
	}
	
}
