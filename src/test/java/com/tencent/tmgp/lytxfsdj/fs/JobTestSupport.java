package com.tencent.tmgp.lytxfsdj.fs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.solsavio.mobile.activity.ControlCenterActivity;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.floatView.GrFloatView;

import java.time.Duration;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Logs in with the quick account from the login dialog, as a player does, and leaves no SDK work running at a test's end. */
public abstract class JobTestSupport extends AppTestSupport {
	/**
	 * Only one centre is held at a time. It is closed before another is built and after each test.
	 */
	private ActivityController<ControlCenterActivity> centreController;

	protected void login() {
		startApp();
		waitFor("login dialog", () -> topDialog() instanceof GrLoginDialog);
		EditText account = topDialog().findViewById(R.id.gr_account_login_account);
		// The quick account is filled in asynchronously; clicking before then would send an empty
		// account.
		waitFor("quick account", () -> account.getText().length() > 0);
		topDialog().findViewById(R.id.gr_account_login_log).performClick();
		waitFor("float button", () -> GrFloatView.getInstance().isShowing());
		// Lets the requests that follow login finish before the test goes on.
		settle();
	}

	/** The SDK's one worker thread must not be left on a request when the stand-in stops: it would wait on it for good. */
	@After
	public void drainSdkThread() {
		settle();
	}

	/** The view with this id in any window shown (popups included), or null. */
	protected static View inWindows(int id) {
		ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Activity.WINDOW_SERVICE));
		for (View root : wm.getViews()) {
			View v = root.findViewById(id);
			// isShown skips views that are hidden or inside hidden parents, so a closed popup's
			// view is not returned.
			if (v != null && v.isShown()) {
				return v;
			}
		}
		return null;
	}

	/** Starts the ControlCenterActivity that the app asked for last, as Android would. */
	protected Activity openControlCenter() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// getNextStartedActivity consumes the intent. The null check comes first because
		// getComponent would fail on null.
		if (intent == null || !ControlCenterActivity.class.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("no control centre started: " + intent);
		}
		// Ends any earlier centre, so only one centre runs at a time.
		closeControlCenter();
		centreController = Robolectric.buildActivity(ControlCenterActivity.class, intent).setup();
		showPages();
		return centreController.get();
	}

	/** The personal centre keeps its tab pages in singletons: end the centre as leaving it would, so the next test can show them. */
	@After
	public void closeControlCenter() {
		if (centreController != null) {
			centreController.get().finish();
			centreController.pause().stop().destroy();
			centreController = null;
		}
	}

	/** The control centre shows each page 10 ms after it is asked for: let that time pass, then the replies come. */
	protected static void showPages() {
		// 20 ms is past the 10 ms delay. The second 20 ms runs what the replies posted during
		// settle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}
}
