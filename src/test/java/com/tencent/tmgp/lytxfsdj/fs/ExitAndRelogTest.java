package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;

import android.app.DialogFragment;
import android.view.KeyEvent;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.webui.wk.view.WebViewJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;

/** GrAPI.grLogout with the caller's listener, the game's grReLogin/grLogin, and exit by the back key. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndRelogTest extends AccountTestSupport {

	private WebViewJsInterface js() {
		return activity.getWebview().getWebViewJsInterface();
	}

	/** Util.isFastDoubleClick drops a second grLogin within 500 ms of real time. */
	private static void pastDoubleClickGuard() throws InterruptedException {
		// 600 ms is 100 ms past the 500 ms window. Sleeping on the real clock is needed because
		// the guard reads the real clock, so idling the looper would not move it on.
		Thread.sleep(600);
	}

	@Test
	public void apiLogoutTellsItsListenerAndASecondOneIsRefused() {
		startApp();
		logIn(quickAccountDialog());
		AtomicInteger code = new AtomicInteger();
		// The same counter takes both replies, so the second wait passes only once the second
		// grLogout has overwritten -81 with -82.
		GrAPI.getInstance().grLogout(activity, listener(code::set));
		waitFor("logged out", () -> code.get() == -81);
		GrAPI.getInstance().grLogout(activity, listener(code::set));
		waitFor("refused", () -> code.get() == -82);
	}

	@Test
	public void gameReLoginToastsAndAsksForTheAccountAgain() throws Exception {
		startApp();
		// Closes the start-up dialog, so the dialog asserted next can only have come from
		// grReLogin.
		quickAccountDialog().dismiss();
		pastDoubleClickGuard();
		js().grReLogin();
		waitForToast("登录失败,请重新登录");
		loginDialog();
	}

	@Test
	public void gameLoginAsksOnlyWhileNotLoggedIn() throws Exception {
		startApp();
		GrLoginDialog d = quickAccountDialog();
		d.dismiss();
		pastDoubleClickGuard();
		js().grLogin();
		// grLogin brought the quick account dialog back; logging in with it makes the second
		// grLogin meet a logged-in player.
		logIn(quickAccountDialog());
		pastDoubleClickGuard();
		js().grLogin();
		// Lets any work from that second grLogin run before checking that no dialog came.
		settle();
		assertNull(topDialog());
		assertTrue(url().contains("login_skip.php"));
	}

	@Test
	public void backKeyAsksToExitCancelKeepsTheGameAndConfirmReachesOnExit() {
		startApp();
		logIn(quickAccountDialog());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Runs the posted work, so the exit fragment has been added before it is looked up by its
		// tag.
		idle();
		DialogFragment exit = (DialogFragment) activity.getFragmentManager().findFragmentByTag("退出确认");
		click(exit.getDialog(), R.id.gr_exit_cencal);
		assertNull(activity.getFragmentManager().findFragmentByTag("退出确认"));
		assertFalse(activity.isFinishing());
		assertTrue(GrAPI.getInstance().grIsLogined(activity));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		confirmExit((DialogFragment) activity.getFragmentManager().findFragmentByTag("退出确认"));
	}

	@Test
	public void exitQuestionOutlivesRecreationAndItsConfirmStillReachesOnExit() {
		startApp();
		logIn(quickAccountDialog());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		// recreate builds a new activity, so the field is refreshed. The fragment is then found
		// again in the new activity's FragmentManager.
		controller.recreate();
		activity = controller.get();
		confirmExit((DialogFragment) activity.getFragmentManager().findFragmentByTag("退出确认"));
	}

	/** Presses the exit question's confirm: MainActivity.onExit ends the process, which the test stops at. */
	private void confirmExit(DialogFragment exit) {
		// Kept so that the finally block restores it; otherwise later tests would run under this
		// manager.
		SecurityManager before = System.getSecurityManager();
		// Starts at -1, so reading 0 proves that exit was called with 0.
		AtomicInteger status = new AtomicInteger(-1);
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int s) {
				status.set(s);
				// Throwing keeps System.exit from ending the test JVM, and the status is kept for
				// the assertion below.
				throw new SecurityException("exit " + s);
			}
		});
		try {
			exit.getDialog().findViewById(R.id.gr_exit_sure).performClick();
			fail("System.exit not reached");
		} catch (SecurityException expected) {
			// MainActivity.onExit called System.exit(0)
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, status.get());
		assertTrue(activity.isFinishing());
		assertFalse(GrAPI.getInstance().grIsLogined(activity));
	}
}
