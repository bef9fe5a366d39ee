// Stand-in for Tencent X5/TBS WebView (browser engine, not available here): a FrameLayout holding an Android WebView and handing calls and callbacks on to it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

public class WebView extends FrameLayout {
	private final android.webkit.WebView web;

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		web = new android.webkit.WebView(context);
		addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	// the kernel here is Android's WebView, so the extension is always there
	public IX5WebViewExtension getX5WebViewExtension() {
		// Never null in this stub, unlike X5, which gives null when it falls back to the system
		// kernel.
		return web::setScrollbarFadingEnabled;
	}

	public WebSettings getSettings() {
		return new WebSettings(web.getSettings());
	}

	public void loadUrl(String url) {
		web.loadUrl(url);
	}

	public void stopLoading() {
		web.stopLoading();
	}

	public void clearHistory() {
		web.clearHistory();
	}

	public void clearView() {
		web.clearView();
	}

	public void destroy() {
		web.destroy();
	}

	public void onPause() {
		web.onPause();
	}

	public void onResume() {
		web.onResume();
	}

	public boolean canGoBack() {
		return web.canGoBack();
	}

	public void goBack() {
		web.goBack();
	}

	public void addJavascriptInterface(Object object, String name) {
		web.addJavascriptInterface(object, name);
	}

	public void setWebViewClient(final WebViewClient client) {
		web.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
				client.onPageStarted(WebView.this, url, favicon);
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				client.onPageFinished(WebView.this, url);
			}

			@Override
			public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
				return client.shouldInterceptRequest(WebView.this, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				return client.shouldOverrideUrlLoading(WebView.this, url);
			}
		});
	}

	public void setWebChromeClient(final WebChromeClient client) {
		web.setWebChromeClient(new android.webkit.WebChromeClient() {
			@Override
			public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
				return client.onJsAlert(WebView.this, url, message, result::confirm);
			}

			@Override
			public void onProgressChanged(android.webkit.WebView view, int newProgress) {
				client.onProgressChanged(WebView.this, newProgress);
			}
		});
	}
}
