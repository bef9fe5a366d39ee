package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.mobile.activity.ControlCenterActivity;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrFrameInnerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Account jobs as the player drives them: dialogs, the SDK's inner pages, the game page. */
public abstract class AccountTestSupport extends AppTestSupport {

	/**
	 * Every page sdkPage starts is kept here so destroyPages can end it.
	 */
	private final java.util.List<org.robolectric.android.controller.ActivityController<ControlCenterActivity>> pages = new java.util.ArrayList<>();

	/** SDK pages end as in the app (onDestroy), so the singleton fragments they hosted can be hosted again. */
	@After
	public void destroyPages() {
		for (org.robolectric.android.controller.ActivityController<ControlCenterActivity> c : pages) {
			// A page the test already destroyed is skipped, so each one is ended once.
			if (!c.get().isDestroyed()) {
				// Pause, stop, then destroy, the lifecycle's own order.
				c.pause().stop().destroy();
			}
		}
	}

	/** The SDK's singletons outlive a test: a fresh process has no history list, token or page. */
	@Before
	@After
	public void freshAccountState() throws Exception {
		GrLoginDialog.setList(null);
		GrChangeCenterView.init(null);
		// The token may not exist yet before any login.
		if (GRSDK.getInstance().getUToken() != null) {
			GRSDK.getInstance().getUToken().setUserID(0);
		}
	}

	protected static void idle() {
		// idleFor also advances the paused looper's clock, so posts delayed up to 100 ms run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	protected static void type(Object where, int id, String text) {
		TextView v = find(where, id);
		v.setText(text);
	}

	protected static void click(Object where, int id) {
		View v = find(where, id);
		// performClick is false when no click listener is set, so this checks the id is wired.
		assertTrue(v.performClick());
		idle();
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(Object where, int id) {
		// Dialogs and activities are searched through their own findViewById. Anything else must
		// be a View, or the cast fails.
		View v = where instanceof Dialog d ? d.findViewById(id) : where instanceof Activity a ? a.findViewById(id) : ((View) where).findViewById(id);
		assertNotNull("view " + id, v);
		return (T) v;
	}

	protected String url() {
		return shadowOf((WebView) activity.getWebview()).getLastLoadedUrl();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(toast()));
	}

	protected GrLoginDialog loginDialog() {
		waitFor("login dialog", () -> topDialog() instanceof GrLoginDialog);
		return (GrLoginDialog) topDialog();
	}

	/** First run: the quick account fills the dialog; returns it once it is there. */
	protected GrLoginDialog quickAccountDialog() {
		GrLoginDialog d = loginDialog();
		// The account field filling up marks the quick account's arrival.
		waitFor("quick account", () -> ((TextView) d.findViewById(R.id.gr_account_login_account)).length() > 0);
		return d;
	}

	/** Taps 登录 with what the dialog holds and waits for the game page. */
	protected String logIn(GrLoginDialog d) {
		String account = ((TextView) d.findViewById(R.id.gr_account_login_account)).getText().toString();
		click(d, R.id.gr_account_login_log);
		// login_skip.php in the web view's URL marks the game page.
		waitFor("game page", () -> url().contains("login_skip.php"));
		return account;
	}

	/** Starts the SDK page activity the app asked for (a NEW_TASK intent to ControlCenterActivity). */
	protected ControlCenterActivity sdkPage() {
		// getNextStartedActivity consumes the intent, so call this once per start.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ControlCenterActivity.class.getName(), intent.getComponent().getClassName());
		// setup drives the activity through create, start and resume.
		pages.add(Robolectric.buildActivity(ControlCenterActivity.class, intent).setup());
		idle();
		return pages.get(pages.size() - 1).get();
	}

	/** Opens the personal centre through GrAPI and taps its home tab (change password, bind phone, real name, logout). */
	protected ControlCenterActivity personalCentreHome() {
		com.solsavio.mobile.GrAPI.getInstance().grEnterPersonalCenter(activity, null);
		ControlCenterActivity page = sdkPage();
		click(page(com.solsavio.mobile.widget.view.GrInnerPersonalCenterView.class), R.id.gr_personcenter_homepage);
		// The logout button only exists once the home tab is shown.
		waitFor("home tab", () -> page.findViewById(R.id.gr_logout_account) != null);
		return page;
	}

	/**
	 * This adapts a lambda to the SDK's callback interface.
	 */
	protected static com.solsavio.mobile.SolsaVioCallBackListener.OnCallbackListener listener(java.util.function.IntConsumer to) {
		return new com.solsavio.mobile.SolsaVioCallBackListener.OnCallbackListener() {
			@Override
			public void callback(int code) {
				to.accept(code);
			}
		};
	}

	/** The page on top of the SDK page stack, once shown. */
	protected static GrFrameInnerView page(Class<? extends GrFrameInnerView> type) {
		waitFor(type.getSimpleName(), () -> {
			// Idling on each poll lets page changes posted to the looper happen.
			idle();
			Activity a = GrChangeCenterView.getActivity();
			// Before an SDK activity exists, there is no content to look at.
			View content = a == null ? null : a.findViewById(R.id.gr_content);
			return content instanceof android.view.ViewGroup g && g.getChildCount() > 0 && type.isInstance(g.getChildAt(0));
		});
		// The first child of the content frame is the page.
		return (GrFrameInnerView) ((android.view.ViewGroup) GrChangeCenterView.getActivity().findViewById(R.id.gr_content)).getChildAt(0);
	}
}
