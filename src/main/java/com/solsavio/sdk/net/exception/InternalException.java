package com.solsavio.sdk.net.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * This exception indicates that an error in the mobile framework occurred.<br />
 * It is never flagged as a user exception.
 */
public class InternalException extends BaseException {

	/**
	 * Constructor
	 */
	public InternalException() {
		// Each constructor clears the user-exception flag after the base constructor has run, so
		// whatever BaseException sets there is overwritten.
		super();
		setUserException(false);
	}

	/**
	 * Constructor
	 * @param message
	 */
	public InternalException(String message) {
		super(message);
		setUserException(false);
	}

	/**
	 * Constructor
	 * @param message
	 * @param cause
	 */
	public InternalException(String message, Throwable cause) {
		super(message, cause);
		setUserException(false);
	}

	/**
	 * Constructor
	 * @param cause
	 */
	public InternalException(Throwable cause) {
		super(cause);
		setUserException(false);
	}

	/**
	 * @see java.lang.Throwable#fillInStackTrace()
	 */
	@Override
	public Throwable fillInStackTrace() {
		// Throwable's constructor calls this before any subclass constructor has set the
		// user-exception flag, so this method must not depend on that flag.
		return super.fillInStackTrace();
	}

	/**
	 * @see java.lang.Throwable#getCause()
	 */
	@Override
	public Throwable getCause() {
		// This override and the ones below only delegate to the superclass and change no
		// behaviour.
		return super.getCause();
	}

	/**
	 * @see java.lang.Throwable#getLocalizedMessage()
	 */
	@Override
	public String getLocalizedMessage() {
		return super.getLocalizedMessage();
	}

	/**
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		return super.getMessage();
	}

	/**
	 * @see java.lang.Throwable#getStackTrace()
	 */
	@Override
	public StackTraceElement[] getStackTrace() {
		return super.getStackTrace();
	}

	/**
	 * @see java.lang.Throwable#initCause(java.lang.Throwable)
	 */
	@Override
	public Throwable initCause(Throwable cause) {
		return super.initCause(cause);
	}

	/**
	 * @see java.lang.Throwable#printStackTrace()
	 */
	@Override
	public void printStackTrace() {
		super.printStackTrace();
	}

	/**
	 * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
	 */
	@Override
	public void printStackTrace(PrintStream err) {
		super.printStackTrace(err);
	}

	/**
	 * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
	 */
	@Override
	public void printStackTrace(PrintWriter err) {
		super.printStackTrace(err);
	}

	/**
	 * @see java.lang.Throwable#setStackTrace(java.lang.StackTraceElement[])
	 */
	@Override
	public void setStackTrace(StackTraceElement[] trace) {
		super.setStackTrace(trace);
	}

	/**
	 * @see java.lang.Throwable#toString()
	 */
	@Override
	public String toString() {
		return super.toString();
	}

}
