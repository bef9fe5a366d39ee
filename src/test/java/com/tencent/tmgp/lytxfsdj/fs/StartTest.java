package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.dialog.GrLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	@Test
	public void startLoadsBackgroundAndShowsLoginDialogWithQuickAccount() {
		startApp();
		assertEquals("file:///android_asset/background.html",
				shadowOf((WebView) activity.getWebview()).getLastLoadedUrl());
		waitFor("login dialog", () -> topDialog() instanceof GrLoginDialog);
		EditText account = topDialog().findViewById(R.id.gr_account_login_account);
		EditText password = topDialog().findViewById(R.id.gr_account_login_password);
		waitFor("quick account", () -> account.getText().length() > 0);
		// Quick accounts are named gr… and get a password of at least 6 characters, the minimum
		// the register form enforces.
		assertTrue(account.getText().toString().startsWith("gr"));
		assertTrue(password.getText().length() >= 6);
		// The progress bar is hidden once the login dialog is up.
		assertEquals(View.GONE, activity.getProgressBar().getVisibility());
	}

	@Test
	public void theStartPageIsAnAssetWithTheBridgeAndNoFileAccess() {
		startApp();
		WebView web = (WebView) activity.getWebview();
		assertEquals("file:///android_asset/background.html", shadowOf(web).getLastLoadedUrl());
		// The page's script reaches the app only through the AndroidCallBack bridge.
		assertNotNull(shadowOf(web).getJavascriptInterface("AndroidCallBack"));
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// Asset URLs still load with file access off. Only other file URLs are blocked.
		assertFalse(web.getSettings().getAllowFileAccess());
		assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
	}

	@Test
	public void loginPlatformFailureShowsNoLoginDialog() {
		// Login flag -1 means the login platform failed. No dialog appears, and the progress bar
		// stays up.
		GameBackend.setLoginFlag("-1");
		startApp();
		settle();
		assertNull(topDialog());
		assertEquals(View.VISIBLE, activity.getProgressBar().getVisibility());
	}

	@Test
	public void destroyingTheActivitySyncsCookiesWithoutError() {
		startApp();
		waitFor("login dialog", () -> topDialog() instanceof GrLoginDialog);
		// Destroy runs the cookie sync. The test only checks that it completes without throwing.
		controller.pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}
}
