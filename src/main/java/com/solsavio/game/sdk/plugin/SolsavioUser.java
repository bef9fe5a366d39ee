package com.solsavio.game.sdk.plugin;

import android.app.Activity;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRUserAdapter;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.mobile.log.Log;

/**
 * 用户插件：第三方渠道的登录、注销、退出等；没有插件时不做处理
 */
public class SolsavioUser {

	private static SolsavioUser instance;

	private GRUserAdapter userPlugin;

	public static SolsavioUser getInstance() {
		if (instance == null) {
			instance = new SolsavioUser();
		}
		return instance;
	}

	/**
	 * 创建渠道用户插件（com.gr.sdk.SDKUser），在GRSDK.init中调用
	 */
	public void init() {
		try {
			// Same rule as the pay plugin. On failure userPlugin stays null, and every call below
			// does nothing.
			userPlugin = (GRUserAdapter) Class.forName("com.gr.sdk.SDKUser")
					.getConstructor(Activity.class)
					.newInstance(GRSDK.getInstance().getContext());
		} catch (Exception e) {
			Log.e("solsavio", "user plugin init fail : " + e);
		}
	}

	public boolean isSupport(String method) {
		// False without a plugin, which makes GRSDK.init report code 2.
		return userPlugin != null && userPlugin.isSupportMethod(method);
	}

	public void login() {
		// Login, logout, exit and submitExtraData are silently skipped when no plugin was created.
		if (userPlugin != null) {
			userPlugin.login();
		}
	}

	public void logout() {
		if (userPlugin != null) {
			userPlugin.logout();
		}
	}

	public void exit() {
		if (userPlugin != null) {
			userPlugin.exit();
		}
	}

	public void submitExtraData(GRUserExtraData extraData) {
		if (userPlugin != null) {
			userPlugin.submitExtraData(extraData);
		}
	}
}
