package com.solsavio.sdk.net.utilss;

/**
 * 标准 Base64, 编码结果为单行 (不换行)
 */
public class Base64 {

	public static String encode(byte[] data) {
		// Standard alphabet with padding and no line breaks.
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/** 忽略换行等非 Base64 字符 */
	public static byte[] decode(String str) {
		// The MIME decoder lets keys stored with line breaks decode.
		return java.util.Base64.getMimeDecoder().decode(str);
	}
}
