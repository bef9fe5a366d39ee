/*
 * Lets an object carry an arbitrary execution-scope value that callers can read and replace.
 */
package com.solsavio.mobile.eventbus.event.util;

public interface HasExecutionScope {

	Object getExecutionScope();
	
	void setExecutionScope(Object scope);
}
