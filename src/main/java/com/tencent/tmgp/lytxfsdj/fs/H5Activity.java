/*
 * Web-content activity built on WebActivity. It inflates a frame layout and creates an IWebView
 * through WKFactory. When the webview_loadingbar drawable exists, it adds a thin horizontal
 * progress bar, then fills the frame with the web view. Other code reaches the views through
 * getFrame, getWebview, getProgressBar and getBackground.
 */
package com.tencent.tmgp.lytxfsdj.fs;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solsavio.mobile.webui.context.WebActivity;
import com.solsavio.mobile.webui.wk.IWebView;
import com.solsavio.mobile.webui.wk.WKFactory;

public class H5Activity extends WebActivity {
	
	private static final String TAG = H5Activity.class.getSimpleName();
	private static boolean TBSX5_INIT = false;
	private View background;
	private ViewGroup m_frame;
	private IWebView m_webview;
	private ProgressBar m_progressBar = null;

	public H5Activity() {}

	private void loadX5() {
	}

	public View getBackground() {
		return background;
	}

	public final Drawable getDrawable(String name) {
		return getResources().getDrawable(getRes(name, "drawable"));
	}

	@Override
	public ViewGroup getFrame() {
		return m_frame;
	}
	
	public ProgressBar getProgressBar() {
		return m_progressBar;
	}

	/**
	 * Looks up a resource id by name and type in this app's package; getIdentifier returns 0 when
	 * no such resource exists.
	 */
	public final int getRes(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	protected final IWebView getWebview() {
		return m_webview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loadX5();
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.gr_home, null);
		setContentView(layout);
		
		this.m_frame = layout;
		this.m_progressBar = (ProgressBar)findViewById(R.id.gr_h5_reg_req_code_gif_view);
		this.background = findViewById(R.id.background);
		// The web view must exist before setLoadingStyle, which attaches the bar to it, and before
		// addTo places it in the frame.
		this.m_webview = WKFactory.createWebView(this);
		
		this.setLoadingStyle();
		this.m_webview.addTo(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		this.m_webview.noScroll();
	}

	@Override
	public void onDestroy() {
		// The cookie sync runs before the base class's onDestroy, so it happens ahead of any
		// teardown done there.
		getWebview().syncCookie();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void setLoadingStyle() {
		Drawable drawable = getDrawable("webview_loadingbar");
		if (drawable != null) {
			ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			// The bar spans the full width, and its height of 3 is in raw pixels, not dp, so it
			// looks thinner on dense screens.
			progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3));
			progressBar.setProgressDrawable(drawable);
			m_webview.addProgressBar(progressBar);
			return;
		}
	}

}
