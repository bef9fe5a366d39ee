package com.solsavio.mobile.alipay;

/**
 * 支付中心的支付方式
 */
public enum GrPayType {
	/**
	 * maxError is a member like the others, so values() includes it.
	 */
	upmp, wechat, zhifubao, maxError
}
