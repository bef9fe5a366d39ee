package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gr.sdk.activity.ChooseLoginTypeActivity;
import com.gr.sdk.control.YSDK;
import com.gr.sdk.dialog.GrYSDKKeFuDialog;
import com.gr.sdk.floatView.GrYSDKFloatView;
import com.solsavio.game.sdk.connect.GrConnectSDK;
import com.solsavio.mobile.utils.ImageUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.GameBackend;

/** The Tencent YSDK channel plug-in (com.gr.sdk), run when the backend's login flag says so, on the YSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YsdkChannelTest extends AppTestSupport {

	/** A new process: the plug-in's singleton and the double-click guard start empty, YSDK has no login record. */
	@Before
	public void newProcess() throws Exception {
		// Clears the plug-in's singleton so the next getInstance builds a new one.
		java.lang.reflect.Field f = YSDK.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
		freshProcessStatics();
		YSDKApi.logout();
		YSDKApi.setUserListener(null);
		YSDKApi.setLoginFlag(0);
		YSDKApi.setPaid(false);
		GameBackend.setLoginFlag("0");
	}

	/** Leaves no float behind for the next test. */
	@After
	public void removeFloat() throws Exception {
		// The float is a singleton that outlives the activity, so it would otherwise carry over.
		GrYSDKFloatView.getInstance().onDestroyFloatView();
	}

	/**
	 * The last URL loaded into the game's web view.
	 */
	private String url() {
		return shadowOf((WebView) activity.getWebview()).getLastLoadedUrl();
	}

	/** Waits for login to open the chooser and returns it, created as Android would. */
	private ChooseLoginTypeActivity chooser() {
		// Login starts the chooser as an activity. Robolectric only records the start, so it is
		// created here with setup().
		waitFor("login chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseLoginTypeActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ChooseLoginTypeActivity.class, intent).setup().get();
	}

	/**
	 * The plug-in's ids are looked up by name in the app package; they are not taken from the
	 * imported R.
	 */
	private static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources()
				.getIdentifier(name, "id", "com.tencent.tmgp.lytxfsdj.fs");
	}

	/** Starts the app and logs in with QQ (gr_imgbtn_qq) or WeChat (gr_imgbtn_wx) until the game page loads. */
	private void loginWith(String button) {
		startApp();
		ChooseLoginTypeActivity chooser = chooser();
		chooser.findViewById(id(button)).performClick();
		// The chooser closes itself as soon as a button is pressed.
		assertTrue(chooser.isFinishing());
		waitFor("game page", () -> url().contains("login_skip.php"));
	}

	@Test
	public void chooserQqLoginGetsTokenAndLoadsGamePage() {
		loginWith("gr_imgbtn_qq");
		// The game page gets a numeric uid, a qq_ user name, appid 1001 and a tk session.
		assertTrue(url().matches("https://apisdk\\.solsavio\\.com/h5/login_skip\\.php\\?uid=\\d+&uname=qq_\\w+&appid=1001&sessionid=tk\\d+.*"));
		// The saved authorization flag is 1 after a login.
		assertEquals(1, ImageUtils.getIntKeyForValue(activity, YSDK.SOLSAVIO_Y_AUTHORIZED));
		assertNull("the progress dialogs are gone", topDialog());
	}

	@Test
	public void nextStartWithSavedAuthorizationSkipsChooser() throws Exception {
		loginWith("gr_imgbtn_wx");
		// Keeps the uid to check that the next start logs the same user in.
		String uid = url().replaceAll(".*uid=(\\d+).*", "$1");
		settle();
		// Destroying the activity and resetting the statics stands for a new process. Shared
		// preferences survive, so the saved authorization is used.
		controller.pause().stop().destroy();
		newProcess();
		startApp();
		waitFor("game page", () -> url().contains("login_skip.php"));
		// No chooser was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(url().contains("uid=" + uid + "&uname=wx_"));
	}

	@Test
	public void savedAuthorizationUnknownToServerFallsBackToChooser() {
		ImageUtils.setSharePreferences(RuntimeEnvironment.getApplication(), YSDK.SOLSAVIO_Y_AUTHORIZED, 1);
		startApp();
		chooser();
		assertEquals(0, ImageUtils.getIntKeyForValue(activity, YSDK.SOLSAVIO_Y_AUTHORIZED));
	}

	@Test
	public void loginAskedOfAPlugInNotYetInitialisedFollowsItsInit() throws Exception {
		startApp();
		chooser();
		// Resets the statics after the chooser was shown. A login on the uninitialised plug-in
		// must still reach the chooser.
		newProcess();
		com.solsavio.game.sdk.plugin.SolsavioUser.getInstance().login();
		chooser();
	}

	@Test
	public void qqOrWeChatNotInstalledIsToldAndNoGamePage() throws Exception {
		// Flag 1004 makes the QQ login fail with the toast below; flag 2000 does the same for
		// WeChat.
		YSDKApi.setLoginFlag(1004);
		startApp();
		chooser().findViewById(id("gr_imgbtn_qq")).performClick();
		settle();
		assertEquals("尚未安装QQ", ShadowToast.getTextOfLatestToast());
		newProcess();
		YSDKApi.setLoginFlag(2000);
		startApp();
		chooser().findViewById(id("gr_imgbtn_wx")).performClick();
		settle();
		assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
		// Neither failed login ever loads the game page.
		assertEquals("file:///android_asset/background.html", url());
	}

	@Test
	public void floatButtonMenuOpensCustomerServiceWithPhoneOnlineAndQq() {
		loginWith("gr_imgbtn_qq");
		waitFor("float button", () -> GrYSDKFloatView.getInstance().isShowing());
		// Tapping the float opens the left menu popup; choosing an entry closes the menu.
		GrYSDKFloatView.getInstance().getContentView().findViewById(id("img_floatwindows")).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu instanceof com.gr.sdk.floatView.GrMenuLeft && menu.isShowing());
		menu.getContentView().findViewById(id("gr_ysdk_rbtn_float_suggest_left")).performClick();
		assertFalse(menu.isShowing());
		Dialog kefu = topDialog();
		assertTrue(kefu instanceof GrYSDKKeFuDialog);
		assertEquals("4000000000", ((TextView) kefu.findViewById(id("gr_ysdk_kefu_phone_tv_dialog"))).getText().toString());

		kefu.findViewById(id("gr_ysdk_kefu_phone_layout_dialog")).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		kefu.findViewById(id("gr_ysdk_kefu_qqonline_layout_dialog")).performClick();
		settle();
		assertEquals("请安装QQ", ShadowToast.getTextOfLatestToast());

		kefu.findViewById(id("gr_ysdk_kefu_online_layout_dialog")).performClick();
		settle();
		// The online service is a dialog fragment found by its tag; its web view loads the service
		// page.
		DialogFragment online = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GrOnlineServiceDialog");
		WebView page = online.getView().findViewById(id("gr_webview_online_service"));
		assertEquals("http://cdn.gamesdk.example/page/kf.html", shadowOf(page).getLastLoadedUrl());
	}

	/** MainActivity's own callback, with the pay results it is handed recorded on the way. */
	private List<Integer> payResults() throws Exception {
		// Wraps MainActivity's static callback with a proxy that records each onPayResult code.
		// Every call is forwarded to the callback set at call time, so this is called only after
		// login.
		List<Integer> results = new ArrayList<>();
		java.lang.reflect.Field f = GrConnectSDK.class.getDeclaredField("mSDKCallBack");
		f.setAccessible(true);
		Object main = f.get(null);
		f.set(null, java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {GrConnectSDK.GrSDKCallBack.class}, (proxy, m, args) -> {
					if (m.getName().equals("onPayResult")) {
						results.add((Integer) args[0]);
					}
					return m.invoke(main, args);
				}));
		return results;
	}

	private static String openId() {
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		return ret.open_id;
	}

	/** The game's JS pay call for 6 yuan (60 coins), after a QQ login; the pay platform sends YSDK to the plug-in. */
	private List<Integer> pay(int balance) throws Exception {
		GameBackend.setPayReply("YSDK", "{\"result\":\"0\"}");
		loginWith("gr_imgbtn_qq");
		settle();
		// Set after login, since the open id exists only then.
		GameBackend.setBalance(openId(), balance);
		List<Integer> results = payResults();
		activity.getWebview().getWebViewJsInterface().pay("1", "60", "ext1", "6", "p1", "元宝", "60元宝", "r1", "10", "角色", "1", "一区", "0");
		waitFor("pay result", () -> !results.isEmpty());
		settle();
		return results;
	}

	@Test
	public void unpaidRechargeReportsPayFailure() throws Exception {
		// 59 coins cannot cover 60, so the pay fails with -61 and the order is not charged.
		assertEquals(List.of(-61), pay(59));
		assertFalse(GameBackend.isCharged(ImageUtils.getStringKeyForValue(activity, "solsavio_orderid")));
		assertNull("the query's progress dialog is gone, nothing else is shown", topDialog());
	}

	@Test
	public void chargeRefusedByServerIsShownAndReportsPayFailure() throws Exception {
		YSDKApi.setPaid(true);
		// Paid but with a balance of 0: the server refuses the charge, and its message is shown.
		assertEquals(List.of(-61), pay(0));
		AlertDialog shown = (AlertDialog) topDialog();
		assertEquals("订单未支付", shadowOf(shown).getMessage().toString());
	}

	@Test
	public void enoughBalancePaysFromItAndAnOrderNotIssuedIsRefused() throws Exception {
		// A balance of 100 pays 60 and leaves 40; the paid order answers -62.
		List<Integer> results = pay(100);
		assertEquals(List.of(-62), results);
		assertTrue(GameBackend.isCharged(ImageUtils.getStringKeyForValue(activity, "solsavio_orderid")));
		assertEquals(40, GameBackend.balance(openId()));

		// An order id the backend never issued is refused with -61, and the balance stays at 40.
		YSDK.getInstance().new PayReqTask(true).execute("2", "GR-not-issued", "1", "" + YSDK.CHARGE_TYPE_YUE);
		waitFor("pay result", () -> results.size() == 2);
		assertEquals(-61, (int) results.get(1));
		assertEquals("订单不存在", shadowOf((AlertDialog) topDialog()).getMessage().toString());
		assertEquals(40, GameBackend.balance(openId()));
	}

	@Test
	public void chargeWithNoReadableReplyReportsPayFailure() throws Exception {
		loginWith("gr_imgbtn_qq");
		settle();
		List<Integer> results = payResults();
		// With the backend stopped, the charge gets no reply the plug-in can read.
		GameBackend.stop();
		YSDK.getInstance().new PayReqTask(true).execute("2", "GR-1", "1", "" + YSDK.CHARGE_TYPE_YSDK);
		waitFor("pay result", () -> !results.isEmpty());
		assertEquals(List.of(-61), results);
	}

	@Test
	public void jsLogoutReturnsToBackgroundAndReloginGoesThroughChooser() throws Exception {
		loginWith("gr_imgbtn_qq");
		waitFor("float button", () -> GrYSDKFloatView.getInstance().isShowing());
		Thread.sleep(500); // a player's pace: the SDK drops a second login within 0.5 s
		activity.getWebview().getWebViewJsInterface().grLogout();
		settle();
		assertEquals("file:///android_asset/background.html", url());
		// Logout hides the float and clears the saved authorization, so the next login goes
		// through the chooser.
		assertFalse(GrYSDKFloatView.getInstance().isShowing());
		assertEquals(0, ImageUtils.getIntKeyForValue(activity, YSDK.SOLSAVIO_Y_AUTHORIZED));
		chooser().findViewById(id("gr_imgbtn_wx")).performClick();
		waitFor("game page", () -> url().contains("login_skip.php"));
		assertTrue(url().contains("&uname=wx_"));
	}

	@Test
	public void backKeyShowsYsdkExitDialogAndExitEndsTheProcess() {
		loginWith("gr_imgbtn_qq");
		waitFor("float button", () -> GrYSDKFloatView.getInstance().isShowing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) topDialog();
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The first exit dialog's positive button closes it; the game keeps running.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		exit = (AlertDialog) topDialog();
		assertEquals("退出确认", shadowOf(exit).getTitle().toString());
		int[] status = {-1};
		// Catches System.exit: records the status and throws, so the JVM survives. checkPermission
		// allows everything, so the old manager can be put back.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Reaching this line means the exit button did not exit.
			fail("no exit");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		// Exit status 0. The activity finishes and the float is gone.
		assertEquals(0, status[0]);
		assertTrue(activity.isFinishing());
		assertFalse(GrYSDKFloatView.getInstance().isShowing());
	}

	@Test
	public void freshStartLaunchedWithWakeUpShowsTheAccountNotice() {
		// The wake-up flag comes with the launch intent here, so the activity is built directly
		// rather than through startApp.
		controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MainActivity.class).putExtra("wakeup_flag", 3303)).setup();
		activity = controller.get();
		waitFor("account notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals("异账号提示", shadowOf(notice).getTitle().toString());
	}

	private void wakeUp(int flag) {
		// Delivered to the running activity, as when the game is woken while open.
		controller.newIntent(new Intent(activity, MainActivity.class).putExtra("wakeup_flag", flag));
	}

	@Test
	public void wakeUpNoticesKeepOrEndTheLogin() throws Exception {
		loginWith("gr_imgbtn_qq");
		Thread.sleep(500); // the relogin after 3301 must not be within 0.5 s of the first login
		// 3302 keeps the current login.
		wakeUp(3302);
		assertTrue(url().contains("login_skip.php"));
		// 3303 asks about a different account; its positive button keeps the local one.
		wakeUp(3303);
		AlertDialog diff = (AlertDialog) topDialog();
		assertEquals("异账号提示", shadowOf(diff).getTitle().toString());
		diff.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("选择使用本地账号", ShadowToast.getTextOfLatestToast());
		assertTrue("the local account stays", url().contains("login_skip.php"));
		String page = url();
		// 3301 drops to the background page, then logs in again from the saved authorization, with
		// a new page and no chooser.
		wakeUp(3301);
		assertEquals("file:///android_asset/background.html", url());
		waitFor("logged in again with the saved authorization", () -> url().contains("login_skip.php") && !url().equals(page));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
