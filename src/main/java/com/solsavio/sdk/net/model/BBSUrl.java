/*
 * Holds the link strings from the bbs reply, plus a k value, as plain properties with getters and
 * setters and no validation.
 */
package com.solsavio.sdk.net.model;

/**
 * bbs接口返回的链接
 */
public class BBSUrl {
	/**
	 * 公告链接
	 */
	private String notice_url;
	/**
	 * 兑换链接
	 */
	private String exchange_url;
	/**
	 * 反馈链接
	 */
	private String feedback_url;
	private String k;
	
	
	public String getExchange_url() {
		return exchange_url;
	}
	public String getFeedback_url() {
		return feedback_url;
	}
	public String getK() {
		return k;
	}
	public String getNotice_url() {
		return notice_url;
	}
	public void setExchange_url(String exchange_url) {
		this.exchange_url = exchange_url;
	}
	public void setFeedback_url(String feedback_url) {
		this.feedback_url = feedback_url;
	}
	public void setK(String k) {
		this.k = k;
	}
	public void setNotice_url(String notice_url) {
		this.notice_url = notice_url;
	}
	@Override
	public String toString() {
		// Only the three link fields are printed and k is left out, so k never appears in this
		// text; unset links show as null.
		return "BBSUrl [notice_url=" + notice_url + ", exchange_url="
				+ exchange_url + ", feedback_url=" + feedback_url + "]";
	}
	
	
}
