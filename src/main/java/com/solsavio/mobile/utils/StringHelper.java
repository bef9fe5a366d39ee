package com.solsavio.mobile.utils;

public class StringHelper {

	/**
	 * Passes straight to the network-layer StringHelper of the same name.
	 */
	public static boolean isBlank(String str) {
		return com.solsavio.sdk.net.utilss.StringHelper.isBlank(str);
	}
}
