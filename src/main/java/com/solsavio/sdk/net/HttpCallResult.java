package com.solsavio.sdk.net;

/**
 * 一次 HTTP 调用的结果: 状态码和返回内容
 */
public class HttpCallResult {
	/**
	 * state stays 0 and result stays null until assigned.
	 */
	public int state;
	public String result;
}
