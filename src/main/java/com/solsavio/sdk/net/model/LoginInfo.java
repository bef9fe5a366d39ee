package com.solsavio.sdk.net.model;

/**
 * 历史登录账号: u 账号, p 保存的密码
 */
public class LoginInfo {
	/**
	 * Filled from the JSON keys "u" and "p" through setU and setP.
	 */
	private String u;
	private String p;

	public String getU() {
		return u;
	}

	public String getP() {
		return p;
	}

	public void setU(String u) {
		this.u = u;
	}

	public void setP(String p) {
		this.p = p;
	}
}
