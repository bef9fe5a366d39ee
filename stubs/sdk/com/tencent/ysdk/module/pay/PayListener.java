// Stand-in for Tencent YSDK (sign-in and billing service, not available here): the recharge callback.
package com.tencent.ysdk.module.pay;

public interface PayListener {
	void OnPayNotify(PayRet ret);
}
