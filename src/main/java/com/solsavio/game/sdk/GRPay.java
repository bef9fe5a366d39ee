package com.solsavio.game.sdk;

/**
 * 渠道支付插件
 */
public interface GRPay {

	boolean isSupportMethod(String methodName);

	/**
	 * Only reached through SolsavioPay.pay when the plugin was created.
	 */
	void pay(GRPayParams params);
}
