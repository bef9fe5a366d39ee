/*
 * Holds customer-service contact details and two status codes as plain properties with unchecked
 * setters.
 */
package com.solsavio.sdk.net.model;

public class KfAddress {
	private String phonenum;   //客服电话
	private String contact_url;  //联系客服
	private String qq_url;  //qq群
	private int state; //1:是开,2：无
	private int ret;  //1:成功 2：失败 3：异常
	
	public String getContact_url() {
		return contact_url;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public String getQq_url() {
		return qq_url;
	}
	public int getRet() {
		return ret;
	}

	/**
	 * state and ret are plain ints. Nothing here limits them to the codes listed beside the
	 * fields, and both read 0 when unset.
	 */
	public int getState() {
		return state;
	}
	public void setContact_url(String contact_url) {
		this.contact_url = contact_url;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public void setQq_url(String qq_url) {
		this.qq_url = qq_url;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	public void setState(int state) {
		this.state = state;
	}
	@Override
	public String toString() {
		// Output is labelled WdKfAddress rather than the class name, so log searches need that
		// prefix.
		return "WdKfAddress [phonenum=" + phonenum + ", contact_url="
				+ contact_url + ",qq_url=" + qq_url + ", state=" + state
				+ ", ret=" + ret + "]";
	}
	
}
