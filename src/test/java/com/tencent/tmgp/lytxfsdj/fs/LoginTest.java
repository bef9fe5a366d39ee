package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.solsavio.game.sdk.connect.GrConnectSDK;
import com.solsavio.game.sdk.verify.GRToken;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.dialog.GrLoginDialog;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsavio.mobile.activity.GrGameNotifyActivity;

import android.app.Dialog;
import android.view.KeyEvent;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.utils.ImageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubs.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestSupport {

	@Test
	public void quickAccountLogsInAndTheGamePageGetsUidNameAndToken() {
		startApp();
		assertFalse(GrAPI.getInstance().grIsLogined(activity));
		String account = logIn(quickAccountDialog());
		assertNull(topDialog());
		// uid 10001 and appid 1001 are the values the stub backend hands out for the quick
		// account.
		assertTrue(url().contains("uid=10001&uname=" + account + "&appid=1001&sessionid=tk"));
		assertTrue(GrAPI.getInstance().grIsLogined(activity));
		assertEquals(account, GrAPI.getInstance().grGetAccount(activity));
		assertEquals(account, GrAPI.getInstance().grGetAccountName(activity));
		assertEquals("10001", GrAPI.getInstance().grGetUid());
		assertTrue(GrAPI.getInstance().grGetSessionId(activity).startsWith("sess"));
		assertEquals("67", GrAPI.getInstance().grGetPlatformType(activity));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndKeepsTheDialog() {
		GameBackend.addAccount("player1", "right123");
		startApp();
		GrLoginDialog d = quickAccountDialog();
		type(d, R.id.gr_account_login_account, "player1");
		type(d, R.id.gr_account_login_password, "wrong123");
		click(d, R.id.gr_account_login_log);
		waitForToast("密码错误");
		assertSame(d, topDialog());
		assertFalse(GrAPI.getInstance().grIsLogined(activity));
	}

	@Test
	public void passwordWithFormSeparatorsLogsIn() {
		// &, =, + and % each split or change a form-encoded field unless escaped, so this login
		// passes only if the password goes out whole.
		GameBackend.addAccount("player1", "a&b=c+d%1");
		startApp();
		GrLoginDialog d = quickAccountDialog();
		type(d, R.id.gr_account_login_account, "player1");
		type(d, R.id.gr_account_login_password, "a&b=c+d%1");
		assertEquals("player1", logIn(d));
		assertTrue(GrAPI.getInstance().grIsLogined(activity));
	}

	/** The token server refuses the login: the spinner shown for it goes, and the game hears of the failure. */
	@Test
	public void refusedTokenTakesTheSpinnerAwayAndTellsTheGame() throws Exception {
		GameBackend.setTokenRefused(true);
		startApp();
		List<Boolean> results = new ArrayList<>();
		// Swaps the static callback for a proxy that records each login result and then forwards
		// it, so the app still gets every call.
		Field f = GrConnectSDK.class.getDeclaredField("mSDKCallBack");
		f.setAccessible(true);
		Object main = f.get(null);
		f.set(null, Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {GrConnectSDK.GrSDKCallBack.class}, (p, m, a) -> {
					if (m.getName().equals("onLoginResult")) {
						results.add(((GRToken) a[0]).isSuc());
					}
					return m.invoke(main, a);
				}));
		click(quickAccountDialog(), R.id.gr_account_login_log);
		// By the time the token request has arrived, the spinner has been shown.
		waitFor("token request", () -> !GameBackend.received("/user/getToken/").isEmpty());
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(LoginTest::loginSpinner));
		// getShownDialogs keeps dialogs after they are dismissed, so the check also looks at
		// isShowing.
		waitFor("spinner gone", () -> ShadowDialog.getShownDialogs().stream().noneMatch(x -> loginSpinner(x) && x.isShowing()));
		// Exactly one login result, and it is a failure.
		assertEquals(List.of(false), results);
		assertEquals("file:///android_asset/background.html", url());
	}

	/** With the notice on, starts the app and shows the game notice it starts, once its picture has come. */
	private GrGameNotifyActivity noticeShown() {
		GameBackend.setNotice(true);
		startApp();
		// Peeks without consuming, so that the next line can take the intent.
		waitFor("notice", () -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GrGameNotifyActivity.class.getName(), intent.getComponent().getClassName());
		GrGameNotifyActivity notice = Robolectric.buildActivity(GrGameNotifyActivity.class, intent).setup().get();
		// The picture loads asynchronously; the notice is only returned once child 0 has a
		// drawable.
		waitFor("picture", () -> ((ImageView) noticeBox(notice).getChildAt(0)).getDrawable() != null);
		return notice;
	}

	private static RelativeLayout noticeBox(GrGameNotifyActivity notice) {
		// Child 0 of this box holds the picture and child 1 closes the notice.
		return (RelativeLayout) ((RelativeLayout) notice.findViewById(R.id.gr_img_gamenotife)).getChildAt(0);
	}

	private static boolean loginSpinner(android.app.Dialog d) {
		// Matching the message keeps other ProgressDialogs from counting as the login spinner.
		return d instanceof ProgressDialog && "正在登陆游戏服务器，请稍后".equals(shadowOf((ProgressDialog) d).getMessage().toString());
	}

	@Test
	public void shortAccountOrPasswordIsRefusedBeforeAnyRequest() {
		startApp();
		GrLoginDialog d = quickAccountDialog();
		type(d, R.id.gr_account_login_account, "abc");
		click(d, R.id.gr_account_login_log);
		// The toast is read without waiting because the refusal comes before any request.
		assertEquals("请输入正确的账号", toast());
		type(d, R.id.gr_account_login_account, "player1");
		type(d, R.id.gr_account_login_password, "12345");
		click(d, R.id.gr_account_login_log);
		assertEquals("密码不能少于6位", toast());
		assertSame(d, topDialog());
	}

	/** JS grLogout: token gone, background back, and the login dialog holds the saved account with its md5 hash. */
	@Test
	public void gameLogoutBringsBackTheDialogWithTheSavedAccountWhoseHashLogsIn() {
		startApp();
		String account = logIn(quickAccountDialog());
		activity.getWebview().getWebViewJsInterface().grLogout();
		GrLoginDialog d = loginDialog();
		assertFalse(GrAPI.getInstance().grIsLogined(activity));
		assertEquals("file:///android_asset/background.html", url());
		assertEquals(account, ((TextView) d.findViewById(R.id.gr_account_login_account)).getText().toString());
		String saved = ((TextView) d.findViewById(R.id.gr_account_login_password)).getText().toString();
		// 32 characters is the hex form of an md5: 128 bits at 4 bits per hex digit.
		assertEquals(32, saved.length());
		assertEquals(android.view.View.INVISIBLE, d.findViewById(R.id.gr_forget_password_layout).getVisibility());

		assertEquals(account, logIn(d));
		assertTrue(GrAPI.getInstance().grIsLogined(activity));
	}

	@Test
	public void gameNoticeShowsItsPictureAndClosingItGoesOnToLogin() {
		GrGameNotifyActivity notice = noticeShown();
		assertEquals("http://cdn.gamesdk.example/files/notice.png", notice.getIntent().getStringExtra("address"));
		assertNull(topDialog());
		assertTrue(noticeBox(notice).getChildAt(1).performClick());
		assertTrue(notice.isFinishing());
		quickAccountDialog();
	}

	/** With SOLSAVIO_VERSION_TAG 1 the next start logs in by itself with what the login saved, which is not the password. */
	@Test
	public void nextStartLogsInWithTheSavedHashNotThePassword() {
		GameBackend.addAccount("player1", "right123");
		startApp();
		// Set after the first start, so only the next start logs in by itself.
		org.robolectric.Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putInt("SOLSAVIO_VERSION_TAG", 1);
		GrLoginDialog d = quickAccountDialog();
		type(d, R.id.gr_account_login_account, "player1");
		type(d, R.id.gr_account_login_password, "right123");
		logIn(d);
		assertNotEquals("right123", ImageUtils.getStringKeyForValue(activity, "solsavio_password"));

		controller.pause().stop().destroy();
		// GRSDK's token outlives the destroyed activity. User id 0 makes it count as not logged
		// in, so the auto login has to run.
		GRSDK.getInstance().getUToken().setUserID(0);
		startApp();
		waitFor("game page", () -> url() != null && url().contains("uname=player1"));
		assertFalse(topDialog() instanceof GrLoginDialog);
	}

	/** Back closes the dialog while 登录 is on its way; the login still succeeds and the game goes on. */
	@Test
	public void backWhileLoggingInThenSuccessGoesOnToTheGame() {
		startApp();
		GrLoginDialog d = quickAccountDialog();
		assertTrue(d.findViewById(R.id.gr_account_login_log).performClick());
		// Both down and up are sent, because a Dialog acts on back when the key is released.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(d.isShowing());
		waitFor("game page", () -> url().contains("login_skip.php"));
		assertTrue(GrAPI.getInstance().grIsLogined(activity));
	}

	/** The backend is gone when the account check starts: "检测账号" goes away and the login dialog comes. */
	@Test
	public void accountCheckFailingStillShowsTheLoginDialog() {
		GrGameNotifyActivity notice = noticeShown();
		// The backend stops after the notice is up, so the account check that starts when the
		// notice closes fails.
		GameBackend.stop();
		assertTrue(noticeBox(notice).getChildAt(1).performClick());
		loginDialog();
		assertFalse(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
				.anyMatch(x -> x instanceof CustProgressDialog && x.isShowing()));
	}

	/** GrControlCenter.setmDialog closes the spinner it replaces (autoLogin shows the one it holds). */
	@Test
	public void aNewLoginSpinnerClosesTheOneItReplaces() {
		startApp();
		quickAccountDialog();
		Dialog old = new Dialog(activity);
		// The dialog that replaces it is set while old is showing, so the assertion can see
		// whether old was closed.
		GrControlCenter.getInstance().setmDialog(old);
		old.show();
		GrControlCenter.getInstance().setmDialog(new Dialog(activity));
		assertFalse(old.isShowing());
	}
}
