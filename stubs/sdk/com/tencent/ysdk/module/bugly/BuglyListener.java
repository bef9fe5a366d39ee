// Stand-in for Tencent YSDK (sign-in and billing service, not available here): the crash report callback.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
	String OnCrashExtMessageNotify();

	byte[] OnCrashExtDataNotify();
}
