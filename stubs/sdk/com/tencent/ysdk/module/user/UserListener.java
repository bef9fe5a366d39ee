// Stand-in for Tencent YSDK (sign-in and billing service, not available here): login, relation and wake-up callbacks.
package com.tencent.ysdk.module.user;

public interface UserListener {
	void OnLoginNotify(UserLoginRet ret);

	void OnRelationNotify(UserRelationRet ret);

	void OnWakeupNotify(WakeupRet ret);
}
