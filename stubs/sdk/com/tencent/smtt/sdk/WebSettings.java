// Stand-in for Tencent X5/TBS (browser engine, not available here): settings, handed on to the Android WebView's.
package com.tencent.smtt.sdk;

public class WebSettings {
	public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

	private final android.webkit.WebSettings s;

	WebSettings(android.webkit.WebSettings s) {
		this.s = s;
	}

	public void setJavaScriptEnabled(boolean b) {
		s.setJavaScriptEnabled(b);
	}

	public void setJavaScriptCanOpenWindowsAutomatically(boolean b) {
		s.setJavaScriptCanOpenWindowsAutomatically(b);
	}

	public void setSupportMultipleWindows(boolean b) {
		s.setSupportMultipleWindows(b);
	}

	public void setCacheMode(int mode) {
		s.setCacheMode(mode);
	}

	public void setAppCacheEnabled(boolean b) {
		s.setAppCacheEnabled(b);
	}

	public void setDatabaseEnabled(boolean b) {
		s.setDatabaseEnabled(b);
	}

	public void setDomStorageEnabled(boolean b) {
		s.setDomStorageEnabled(b);
	}

	public void setGeolocationEnabled(boolean b) {
		s.setGeolocationEnabled(b);
	}

	public void setUseWideViewPort(boolean b) {
		s.setUseWideViewPort(b);
	}

	public void setLoadWithOverviewMode(boolean b) {
		s.setLoadWithOverviewMode(b);
	}

	public void setSupportZoom(boolean b) {
		s.setSupportZoom(b);
	}

	public void setBuiltInZoomControls(boolean b) {
		s.setBuiltInZoomControls(b);
	}

	public void setDisplayZoomControls(boolean b) {
		s.setDisplayZoomControls(b);
	}

	public void setAllowFileAccess(boolean b) {
		s.setAllowFileAccess(b);
	}

	public void setLoadsImagesAutomatically(boolean b) {
		s.setLoadsImagesAutomatically(b);
	}

	public void setDefaultTextEncodingName(String encoding) {
		s.setDefaultTextEncodingName(encoding);
	}

	public void setAllowUniversalAccessFromFileURLs(boolean b) {
		s.setAllowUniversalAccessFromFileURLs(b);
	}
}
