package com.solsavio.mobile.utils;

/**
 * 手机号码格式校验 (中国大陆 11 位手机号)
 */
public class PhoneFormatCheckUtils {

	public static boolean isPhoneLegal(String str) {
		// The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more
		// digits. Null gives false.
		return str != null && str.matches("^1[3-9]\\d{9}$");
	}
}
