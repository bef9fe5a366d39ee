package com.solsavio.game.sdk.plugin;

import android.app.Activity;

import com.solsavio.game.sdk.GRPay;
import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.mobile.log.Log;

/**
 * 支付插件：第三方渠道的支付；没有插件时不做处理
 */
public class SolsavioPay {

	private static SolsavioPay instance;

	private GRPay payPlugin;

	public static SolsavioPay getInstance() {
		if (instance == null) {
			instance = new SolsavioPay();
		}
		return instance;
	}

	/**
	 * 创建渠道支付插件（com.gr.sdk.SDKPay），在GRSDK.init中调用
	 */
	public void init() {
		// Needs a public constructor taking Activity. Any failure leaves payPlugin null, and pay
		// then does nothing.
		try {
			payPlugin = (GRPay) Class.forName("com.gr.sdk.SDKPay")
					.getConstructor(Activity.class)
					.newInstance(GRSDK.getInstance().getContext());
		} catch (Exception e) {
			Log.e("solsavio", "pay plugin init fail : " + e);
		}
	}

	public void pay(GRPayParams params) {
		if (payPlugin != null) {
			payPlugin.pay(params);
		}
	}
}
