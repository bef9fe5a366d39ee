package com.solsavio.game.sdk;

public interface GRAddNewCallBack {

	/**
	 * 获取Token结束（成功或失败）
	 */
	interface GetTokenData {
		/**
		 * Called after GRSDK has stored the new token, and before GRSDKListener.onAuthResult.
		 */
		void onGetTokenData();
	}
}
