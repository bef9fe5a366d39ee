package com.tencent.tmgp.lytxfsdj.fs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.GameBackend;

/** Starts the backend stand-in in-process, points the JVM proxy at it and boots MainActivity as a player does. */
public abstract class AppTestSupport {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startBackend() throws Exception {
		// This clears first, so a previous test in the same JVM leaves nothing behind.
		freshProcessStatics();
		GameBackend.defaults();
		// Port 0 picks a free port. The port actually used is returned.
		int port = GameBackend.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** The SDK keeps its dialogs in singletons: close what is still shown, as the process's end would. */
	@After
	public void stopBackend() throws Exception {
		freshProcessStatics();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				d.dismiss();
			}
		}
		GameBackend.stop();
		// Clearing these lets a later test that doesn't extend this class connect directly.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * What a fresh process doesn't have and a test in the same JVM would inherit: the SDK's session cookie jar, and the
	 * 500 ms guard (Util.isFastDoubleClick) that makes the SDK ignore a second grLogin.
	 */
	protected static void freshProcessStatics() throws Exception {
		java.lang.reflect.Field cookie = com.solsavio.sdk.net.HttpUtility.class.getDeclaredField("currentCookie");
		cookie.setAccessible(true);
		// A null field means an empty cookie jar.
		cookie.set(null, null);
		java.lang.reflect.Field click = com.solsavio.statistics.util.Util.class.getDeclaredField("lastClickTime");
		click.setAccessible(true);
		// With a last click at 0, the next click is never within 500 ms of it.
		click.set(null, 0L);
	}

	protected MainActivity startApp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Runs the main looper until the condition holds (background requests post their replies to it). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// The wait gives up after 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// The main looper runs its posted work each round. The sleep gives background threads
			// time.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One last idle also runs what was posted as the condition became true, before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the SDK's background thread run what is queued, and the main looper take each reply, until both are idle. */
	protected static void settle() {
		// There are three rounds, because work the SDK thread finishes can post to the looper,
		// which queues more on the SDK thread.
		for (int i = 0; i < 3; i++) {
			java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
			// The latch counts down once this task runs on the SDK executor.
			com.solsavio.mobile.utils.SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(done::countDown);
			waitFor("SDK thread", () -> done.getCount() == 0);
		}
	}

	protected static Dialog topDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// This is the latest dialog if it is still showing, else null.
		return d != null && d.isShowing() ? d : null;
	}
}
