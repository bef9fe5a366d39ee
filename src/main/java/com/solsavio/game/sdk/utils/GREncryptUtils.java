package com.solsavio.game.sdk.utils;

import com.solsavio.sdk.net.utilss.MD5;

public class GREncryptUtils {

	/** 32 位十六进制 MD5 */
	public static String md5(String str) {
		// Delegates entirely to MD5.getMD5String. Input encoding is decided there.
		return MD5.getMD5String(str);
	}
}
