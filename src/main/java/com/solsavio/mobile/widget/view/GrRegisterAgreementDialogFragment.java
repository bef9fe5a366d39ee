/*
 * Shows the service agreement as a full-screen dialog containing a WebView. onCreateView finds the
 * views, wires the back button to dismiss, and calls initWebView before loading the fixed
 * agreement URL. initWebView swaps between the WebView and an error layout, reflects load progress
 * in a progress bar, and passes download links to other apps.
 */
package com.solsavio.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.widget.GrChangeCenterView;

public class GrRegisterAgreementDialogFragment extends DialogFragment {
	/**
	 * The agreement page address that onCreateView loads after setup.
	 */
	private String REGISTER_AGREEMENT_URL = "http://www.game-portal.example/user_protocol.html";

	/**
	 * errorView must not be null, since it is hidden before any check. When webView is null
	 * nothing else is set up. pdProgressBar must be non-null once loading starts, because the
	 * chrome client uses it on every progress update.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final View errorView, final WebView webView, final ProgressBar pdProgressBar,
			boolean isInit) {
		errorView.setVisibility(View.GONE);

		if (webView != null) {
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
			// Downloads are not handled in the page: the URL is wrapped in an ACTION_VIEW intent,
			// and whichever app handles it is started from the WebView's context.
			webView.setDownloadListener(new DownloadListener() {
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					webView.getContext().startActivity(intent);
				}
			});

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// On a load error the WebView is hidden and the error layout is shown, with
					// the WebView's description in gr_error_desc.
					errorView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					final TextView errorDesc = (TextView) errorView.findViewById(R.id.gr_error_desc); // 获取显示错误信息的TextView
					errorDesc.setText(description);
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					// Cancelling stops the page from loading when its certificate fails; no error
					// layout is shown in this case.
					handler.cancel(); // 证书校验失败时取消加载
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return super.shouldOverrideUrlLoading(view, url);
				}
			});

			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onCloseWindow(WebView window) {
					// When the page asks to close its window, GrChangeCenterView is reset through
					// init(null) before the default handling runs.
					GrChangeCenterView.init(null);
					super.onCloseWindow(window);
				}

				@Override
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}

				@Override
				public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
					return super.onJsConfirm(view, url, message, result);
				}

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// The bar is visible for progress 0 to 99 and hidden at 100, so it disappears
					// once loading finishes.
					if (newProgress >= 0 && newProgress < 100) {
						pdProgressBar.setVisibility(View.VISIBLE);
					} else {
						pdProgressBar.setVisibility(View.GONE);
					}

					super.onProgressChanged(view, newProgress);
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.gr_register_agreement, container);
		final ProgressBar load_progress = (ProgressBar) view.findViewById(R.id.gr_web_load_progress);
		final View errorLayout = view.findViewById(R.id.gr_game_error_layout);
		WebView web = (WebView) view.findViewById(R.id.gr_webview_register_agreement);
		TextView topbar_ret = (TextView) view.findViewById(R.id.gr_title_bar_button_left);
		TextView titlebarTitle = (TextView) view.findViewById(R.id.gr_title_bar_title);

		topbar_ret.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		titlebarTitle.setText("服务协议");

		// JavaScript is enabled here and again inside initWebView; the transparent background lets
		// the layout behind the page show through.
		web.getSettings().setJavaScriptEnabled(true);
		web.setBackgroundColor(Color.TRANSPARENT);
		web.requestFocus();
		web.setVerticalScrollBarEnabled(true);
		// Setup must come before loadUrl so the clients and progress handling are already attached
		// when the first callbacks arrive.
		initWebView(errorLayout, web, load_progress, true);
		web.loadUrl(REGISTER_AGREEMENT_URL);

		return view;
	}

}
