/*
 * Holds a registration reply's status, session, ids, user name and password as plain properties.
 * There is no toString override, so printing it shows only the class name and hash code.
 */
package com.solsavio.sdk.net.model;

/**
 * 用户注册
 */
public class FastRegResult {
	/**
	 * 结果
	 */
	private int ret;
	/**
	 * 会话
	 */
	private String sessionid;
	/**
	 * 用户ID
	 */
	private String uid;
	/**
	 * 平台用户ID
	 */
	private String platuserid;
	/**
	 * 用户名
	 */
	private String uname;
	/**
	 * 密码
	 */
	private String pwd;
	
	public String getPlatuserid() {
		return platuserid;
	}

	public String getPwd() {
		return pwd;
	}

	/**
	 * Reads 0 until setRet is called, since int fields start at zero.
	 */
	public int getRet() {
		return ret;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public void setPlatuserid(String platuserid) {
		this.platuserid = platuserid;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

}
