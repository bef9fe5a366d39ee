package com.solsavio.mobile.base;

import android.content.Context;

/**
 * 初始化 SDK 的游戏信息
 */
public class GrAppInfo {
	private Context ctx;
	/**
	 * Ids are kept as text, unlike GRSDK.getAppID, which returns an int. All getters return null
	 * until set.
	 */
	private String appId;
	private String appKey;
	private String channelId;

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
