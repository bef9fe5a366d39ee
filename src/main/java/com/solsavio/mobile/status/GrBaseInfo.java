package com.solsavio.mobile.status;

import android.content.Context;

import com.solsavio.sdk.net.model.LoginReturn;

/**
 * SDK 运行时的全局状态
 */
public class GrBaseInfo {
	/**
	 * Process-wide static state. Fields stay null, false or 0 until some code assigns them.
	 */
	public static String gAppId;
	public static String gAppKey;
	public static String gChannelId;
	public static Context gContext;
	// 当前登录会话
	public static LoginReturn gSessionObj = null;
	// 为 false 时表示支付流程未回调，关闭页面时回调取消
	public static boolean gIsPayCallback = true;
	public static boolean gIsRestartWhenSwitchAccount;
	// ActivityInfo.SCREEN_ORIENTATION_*
	public static int screenOrientation;
}
