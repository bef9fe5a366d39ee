// Stand-in for Tencent YSDK (sign-in and billing service, not available here): a recharge result.
package com.tencent.ysdk.module.pay;

public class PayRet {
	public int ret;
	public int flag;
	public int payState; // 0 paid, 2 failed
	public String msg;

	@Override
	public String toString() {
		return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", msg=" + msg + "}";
	}
}
