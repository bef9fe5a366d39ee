// Stand-in for Tencent X5/TBS (browser engine, not available here): page callbacks; WebView hands Android's on to it.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public void onPageFinished(WebView view, String url) {
	}

	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return null;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
