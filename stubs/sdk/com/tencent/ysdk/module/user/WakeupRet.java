// Stand-in for Tencent YSDK (sign-in and billing service, not available here): a wake-up result.
package com.tencent.ysdk.module.user;

public class WakeupRet {
	public int flag;
}
