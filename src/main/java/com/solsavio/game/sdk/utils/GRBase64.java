package com.solsavio.game.sdk.utils;

import com.solsavio.sdk.net.utilss.Base64;

public class GRBase64 {

	public static String encode(byte[] data) {
		// Both directions delegate to the same Base64 class.
		return Base64.encode(data);
	}

	public static byte[] decode(String str) {
		return Base64.decode(str);
	}
}
