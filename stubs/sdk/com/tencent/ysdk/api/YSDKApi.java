// Stand-in for Tencent YSDK (sign-in and billing service, not available here): login answers at once with a login for the asked platform (or the failure flag a test set), recharge answers unpaid unless a test called setPaid(true), a launch intent from QQ/WeChat with extra "wakeup_flag" wakes the app (kept until a user listener is set, if none is yet).
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

public final class YSDKApi {
	private static UserListener userListener;
	private static WakeupRet wakeup; // a wake-up that came before any user listener
	private static UserLoginRet record; // null when logged out
	private static boolean paid;
	private static int loginFlag;

	private YSDKApi() {
	}

	// lifecycle and intents: nothing to do without the real SDK
	public static void onCreate(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onRestart(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	// QQ/WeChat launching the game: the wake-up result is in the intent
	public static void handleIntent(Intent intent) {
		if (intent != null && intent.hasExtra("wakeup_flag")) {
			wakeup = new WakeupRet();
			wakeup.flag = intent.getIntExtra("wakeup_flag", 0);
			notifyWakeup();
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void setUserListener(UserListener listener) {
		userListener = listener;
		notifyWakeup();
	}

	private static void notifyWakeup() {
		if (wakeup != null && userListener != null) {
			WakeupRet ret = wakeup;
			wakeup = null;
			userListener.OnWakeupNotify(ret);
		}
	}

	// no crash reports here
	public static void setBuglyListener(BuglyListener listener) {
	}

	public static void getLoginRecord(UserLoginRet ret) {
		ret.copyFrom(record != null ? record : new UserLoginRet());
	}

	public static void login(ePlatform platform) {
		record = loginFlag == 0 ? new UserLoginRet(platform) : null;
		UserLoginRet ret = new UserLoginRet();
		getLoginRecord(ret);
		if (loginFlag != 0) {
			ret.flag = ret.ret = loginFlag;
			ret.msg = "login failed";
		}
		userListener.OnLoginNotify(ret);
	}

	public static void logout() {
		record = null;
	}

	// no other account ever wakes the app here: only the local login can be kept
	public static boolean switchUser(boolean useLaunchUser) {
		return !useLaunchUser && record != null;
	}

	public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExtInfo, PayListener listener) {
		PayRet ret = new PayRet();
		ret.payState = paid ? 0 : 2;
		ret.msg = paid ? "paid" : "unpaid";
		listener.OnPayNotify(ret);
	}

	// for tests: the flag logins answer (default 0, logged in; 1004 QQ not installed, 2000 WeChat not installed)
	public static void setLoginFlag(int flag) {
		loginFlag = flag;
	}

	// for tests: whether recharge answers paid (default unpaid)
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
