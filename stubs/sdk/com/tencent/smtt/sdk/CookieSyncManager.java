// Stand-in for Tencent X5/TBS (browser engine, not available here): cookie sync, handed on to Android's CookieManager.
package com.tencent.smtt.sdk;

import android.webkit.CookieManager;

public class CookieSyncManager {
	private static final CookieSyncManager INSTANCE = new CookieSyncManager();

	public static CookieSyncManager getInstance() {
		return INSTANCE;
	}

	public void sync() {
		CookieManager.getInstance().flush();
	}
}
