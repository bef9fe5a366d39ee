// Stand-in for Tencent YSDK (sign-in and billing service, not available here): the login platforms.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
	None, QQ, WX; // ordinal = UserLoginRet.platform (1 QQ, 2 WX)

	public static ePlatform getEnum(int platform) {
		return platform == 1 ? QQ : platform == 2 ? WX : None;
	}
}
