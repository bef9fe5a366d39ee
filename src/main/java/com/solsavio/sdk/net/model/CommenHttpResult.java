/*
 * Holds the common status fields of a reply, which are a ret code, a message, an error number and
 * a session id, all settable without checks.
 */
package com.solsavio.sdk.net.model;

public class CommenHttpResult {
	private int ret;
	private String msg;
	private int error;
	private String sessionid;

	public int getError() {
		return error;
	}

	public String getMsg() {
		return msg;
	}

	public int getRet() {
		return ret;
	}
	public String getSessionid() {
		return sessionid;
	}

	public void setError(int error) {
		this.error = error;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	@Override
	public String toString() {
		// Unset ints print as 0 and unset Strings as null.
		return "CommenHttpResult [ret=" + ret + ", msg=" + msg + ", error=" + error + ", sessionid=" + sessionid + "]";
	}
}
