/*
 * Holds a coin reply's names, exchange rate, app identifiers and status as plain properties, and
 * each setter stores its argument unchanged.
 */
package com.solsavio.sdk.net.model;

public class CoinInfo {
	private String name;
	private String b_name;
	private String exchange_rate;
	private String msg;
	private String appid;
	private String appkey;
	private int ret;
	/**
	 * rate is an int while exchange_rate is a String, and nothing here converts between them, so
	 * the two can disagree.
	 */
	private int rate;
	
	public String getAppid() {
		return appid;
	}
	public String getAppkey() {
		return appkey;
	}
	public String getB_name() {
		return b_name;
	}
	public String getExchange_rate() {
		return exchange_rate;
	}
	public String getMsg() {
		return msg;
	}
	public String getName() {
		return name;
	}
	public int getRate() {
		return rate;
	}
	public int getRet() {
		return ret;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
	public void setB_name(String b_name) {
		this.b_name = b_name;
	}
	public void setExchange_rate(String exchange_rate) {
		this.exchange_rate = exchange_rate;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	@Override
	public String toString() {
		// Fields print in an order that differs from their declarations, with ret placed between
		// appid and appkey. Unset Strings show as null and unset ints as 0.
		return "CoinInfo [name=" + name + ", b_name=" + b_name
				+ ", exchange_rate=" + exchange_rate + ", msg=" + msg
				+ ", appid=" + appid + ", ret=" + ret + ", appkey=" + appkey
				+ ", rate=" + rate + "]";
	}
	
}
