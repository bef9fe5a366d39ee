package com.solsavio.sdk.net.utilss;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {

	/** UTF-8 字节的 MD5, 32 位小写十六进制 */
	public static String getMD5String(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			// %032x keeps leading zeros, so the result is always 32 characters even when the
			// digest starts with zero bits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// Checked exceptions become unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
	}
}
