package com.solsavio.sdk.net.utilss;

public class StringHelper {

	/** null、空串或只有空白字符 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * True for "a" and " a "; false for null, "" and "  ".
	 */
	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}
