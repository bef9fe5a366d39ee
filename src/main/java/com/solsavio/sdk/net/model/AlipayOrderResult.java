/*
 * Holds the fields of an Alipay order reply as plain mutable properties, each reached through a
 * getter and setter pair with no checks or conversion. Every value except ret is kept as a String,
 * so amounts, times and addresses stay text until a caller parses them. An unset String reads as
 * null and an unset ret as 0, and toString joins all fifteen fields for logging.
 */
package com.solsavio.sdk.net.model;

/**
 * 获取支付宝订单
 */
public class AlipayOrderResult {
	/**
	 * 结果
	 */
	private int ret;
	/**
	 * 信息返回
	 */
	private String msg;
	/**
	 * 订单号
	 */
	private String orderid;
	/**
	 * 私有签名
	 */
	private String pri_k;
	/**
	 * 交易通知地址
	 */
	private String notify_url;
	/**
	 * 合作商ID
	 */
	private String partnerid;
	/**
	 * 收款账号
	 */
	private String selleraccount;
	/**
	 * 支付宝token_id
	 */
	private String token_id;
	/**
	 * 服務名稱
	 */
	private String services;
	/**
	 * 下訂單時間
	 */
	private String timeStamp;
	/**
	 * 訂單描叙
	 */
	private String body;
	/**
	 * mch_create_ip 
	 */
	private String mch_create_ip;
	/**
	 * 商户号
	 */
	private String mchId;
	/**
	 * nonce_str
	 */
	private String nonce_str;
	/**
	 * 总价
	 */
	private String total_fee;
	
	public String getBody() {
		return body;
	}
	public String getMchId() {
		return mchId;
	}
	public String getMch_create_ip() {
		return mch_create_ip;
	}
	public String getMsg() {
		return msg;
	}
	public String getNonce_str() {
		return nonce_str;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public String getOrderid() {
		return orderid;
	}
	public String getPartnerid() {
		return partnerid;
	}
	public String getPri_k() {
		return pri_k;
	}
	/**
	 * Reads 0 until setRet is called, because an int field starts at zero, so a caller cannot tell
	 * an unset result from a reply that sent 0.
	 */
	public int getRet() {
		return ret;
	}
	public String getSelleraccount() {
		return selleraccount;
	}
	public String getServices() {
		return services;
	}
	public String getTimeStamp() {
		return timeStamp;
	}
	public String getToken_id() {
		return token_id;
	}
	/**
	 * The total comes back as the text that was stored, for example "1.00", with no numeric
	 * parsing or validation here.
	 */
	public String getTotal_fee() {
		return total_fee;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setMchId(String mchId) {
		this.mchId = mchId;
	}
	public void setMch_create_ip(String mch_create_ip) {
		this.mch_create_ip = mch_create_ip;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}
	public void setPri_k(String pri_k) {
		// Stores the value as given; nothing here trims, checks or encodes it.
		this.pri_k = pri_k;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	public void setSelleraccount(String selleraccount) {
		this.selleraccount = selleraccount;
	}
	public void setServices(String services) {
		this.services = services;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	public void setToken_id(String token_id) {
		this.token_id = token_id;
	}
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
	@Override
	public String toString() {
		// Fields print in declaration order, and any unset String appears as the word null through
		// string concatenation.
		return "AlipayOrderResult [ret=" + ret + ", msg=" + msg + ", orderid="
				+ orderid + ", pri_k=" + pri_k + ", notify_url=" + notify_url
				+ ", partnerid=" + partnerid + ", selleraccount="
				+ selleraccount + ", token_id=" + token_id + ", services="
				+ services + ", timeStamp=" + timeStamp + ", body=" + body
				+ ", mch_create_ip=" + mch_create_ip + ", mchId=" + mchId
				+ ", nonce_str=" + nonce_str + ", total_fee=" + total_fee + "]";
	}
	
	
}
