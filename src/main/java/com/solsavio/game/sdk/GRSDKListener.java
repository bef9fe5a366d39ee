package com.solsavio.game.sdk;

import com.solsavio.game.sdk.verify.GRToken;

/**
 * SDK回调接口
 */
public interface GRSDKListener {

	/**
	 * Codes used here: 33 is init success, 2 is init failure, 11 is pay failure.
	 */
	void onResult(int code, String msg);

	void onInitResult(GRInitResult result);

	void onLoginResult(String result);

	void onAuthResult(GRToken token);

	void onPayResult(GRPayResult result);

	void onLogout();
}
