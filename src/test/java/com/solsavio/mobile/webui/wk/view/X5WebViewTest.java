package com.solsavio.mobile.webui.wk.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.solsavio.mobile.webui.wk.IWebView;
import com.tencent.tmgp.lytxfsdj.fs.AppTestSupport;
import com.tencent.tmgp.lytxfsdj.fs.WebViewJsInterfaceImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** X5WebView as a caller uses it in place of OSWebView, on the X5 stand-in (which runs Android's WebView inside). */
@RunWith(RobolectricTestRunner.class)
public class X5WebViewTest extends AppTestSupport {

	@Test
	public void x5WebViewLoadsRunsHandlersGoesBackAndDisposes() throws Exception {
		startApp();
		ViewGroup frame = activity.getFrame();
		// create may return null. Here it must build the view.
		IWebView x5 = X5WebView.create(activity);
		assertNotNull(x5);
		x5.defaultSetting();
		x5.setupClient();
		// -1 is MATCH_PARENT, for both width and height.
		x5.addTo(frame, new FrameLayout.LayoutParams(-1, -1));
		ProgressBar bar = new ProgressBar(activity);
		x5.addProgressBar(bar);
		WebViewJsInterfaceImp js = new WebViewJsInterfaceImp(activity);
		x5.addJavascriptInterface(js);
		List<String> done = new ArrayList<>();
		x5.setPageDoneHandler(done::add);
		// Returning true claims the link, so the view does not load it.
		x5.setOpenUrlHandler(url -> url.startsWith("alipays:"));

		// In this setup the platform WebView is the first child of the X5WebView.
		WebView web = (WebView) ((ViewGroup) x5).getChildAt(0);
		ShadowWebView shadow = shadowOf(web);
		// defaultSetting turns JavaScript on and leaves file access and universal file-URL access
		// off.
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertFalse(web.getSettings().getAllowFileAccess());
		assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
		// The interface is registered under the name "AndroidCallBack".
		assertSame(js, shadow.getJavascriptInterface("AndroidCallBack"));
		assertSame(js, x5.getWebViewJsInterface());

		// Without this the shadow fires no client callbacks, and the page-done handler would never
		// run.
		shadow.performSuccessfulPageLoadClientCallbacks();
		x5.load("http://cdn.gamesdk.example/page/game.html");
		waitFor("page done", () -> !done.isEmpty());
		assertEquals(List.of("http://cdn.gamesdk.example/page/game.html"), done);
		// The progress bar is hidden once the page is done.
		assertEquals(android.view.View.INVISIBLE, bar.getVisibility());
		// With no history yet, going back is refused.
		assertFalse(x5.tryGoBack());

		// a link the open-url handler takes is not loaded; any other is loaded in the view
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startApp");
		assertEquals("http://cdn.gamesdk.example/page/game.html", shadow.getLastLoadedUrl());
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://cdn.gamesdk.example/page/kf.html");
		assertEquals("http://cdn.gamesdk.example/page/kf.html", shadow.getLastLoadedUrl());
		// With history, tryGoBack goes back exactly once and reports true.
		shadow.setCanGoBack(true);
		assertTrue(x5.tryGoBack());
		assertEquals(1, shadow.getGoBackInvocations());

		x5.syncCookie();
		// dispose detaches the view and the bar, turns JavaScript off and destroys the WebView.
		x5.dispose();
		assertNull(((ViewGroup) x5).getParent());
		assertNull(bar.getParent());
		assertFalse(web.getSettings().getJavaScriptEnabled());
		assertTrue(shadow.wasDestroyCalled());
	}
}
