/*
 * Holds a gift code and its ret status, both as Strings, through two constructors and getters and
 * setters.
 */
package com.solsavio.sdk.net.model;

/**
 * 获取到礼包码
 */
public class GiftCodeJBean {

	private String ret;
	private String code;
	
	public GiftCodeJBean() {}
	
	public GiftCodeJBean(String ret, String code) {
		super();
		this.ret = ret;
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * ret is text here, so compare it with equals rather than ==.
	 */
	public String getRet() {
		return ret;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	@Override
	public String toString() {
		return "GiftCodeJBean [ret=" + ret + ", code=" + code + "]";
	}

}
