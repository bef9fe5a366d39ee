// Stand-in for Tencent X5/TBS (browser engine, not available here): JS dialog and progress callbacks; WebView hands Android's on to it.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return false;
	}

	public void onProgressChanged(WebView view, int newProgress) {
	}
}
