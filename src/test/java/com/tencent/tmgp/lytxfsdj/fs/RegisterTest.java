package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.CheckBox;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.activity.ControlCenterActivity;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.dialog.GrRegisterDialog;
import com.solsavio.mobile.widget.view.GrRegisterByPhoneInnerView;
import com.solsavio.mobile.widget.view.GrRegisterInnerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.GameBackend;

/**
 * Registration from the login dialog, from the API's page and from the phone page.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestSupport {

	@Test
	public void registerFromTheLoginDialogLogsInTheNewAccountAndTellsTheListener() {
		// Starts at 99 so the test can tell that the listener ran and set 0.
		AtomicInteger heard = new AtomicInteger(99);
		startApp();
		// The listener is set after startApp and before the register click, so it is in place when
		// the registration answers.
		GrAPI.getInstance().grSetRegisterListener(new SolsaVioCallBackListener.OnCallbackListener() {
			@Override
			public void callback(int code) {
				heard.set(code);
			}
		});
		click(quickAccountDialog(), R.id.gr_account_login_reg);
		GrRegisterDialog reg = (GrRegisterDialog) topDialog();
		type(reg, R.id.gr_account_register_account_dialog, "newplayer");
		type(reg, R.id.gr_account_register_password_dialog, "abc123");
		click(reg, R.id.gr_account_register_log_dialog);
		// Loading the game page is the sign that registration and the login after it are both
		// done.
		waitFor("game page", () -> url().contains("login_skip.php"));
		assertTrue(url().contains("uname=newplayer"));
		assertEquals(0, heard.get());
		assertFalse(reg.isShowing());
		assertEquals("newplayer", GrAPI.getInstance().grGetAccount(activity));
	}

	@Test
	public void registerFormRefusesShortPasswordUnagreedTermsAndATakenName() {
		// Makes the name already taken, so the last submit reaches the server's taken-name
		// refusal.
		GameBackend.addAccount("taken01", "abc123");
		startApp();
		click(quickAccountDialog(), R.id.gr_account_login_reg);
		GrRegisterDialog reg = (GrRegisterDialog) topDialog();
		type(reg, R.id.gr_account_register_account_dialog, "taken01");
		// Five characters, one under the six-character minimum. This is checked locally, so
		// toast() is read with no wait.
		type(reg, R.id.gr_account_register_password_dialog, "abc12");
		click(reg, R.id.gr_account_register_log_dialog);
		assertEquals("密码不能少于6位", toast());
		type(reg, R.id.gr_account_register_password_dialog, "abc123");
		((CheckBox) find(reg, R.id.gr_cbox_register_agreement)).setChecked(false);
		click(reg, R.id.gr_account_register_log_dialog);
		assertEquals("请先阅读并同意用户协议", toast());
		((CheckBox) find(reg, R.id.gr_cbox_register_agreement)).setChecked(true);
		click(reg, R.id.gr_account_register_log_dialog);
		// A taken name is known only from the server's reply, so the test waits for it. The dialog
		// stays open and no game page loads.
		waitForToast("账号已存在");
		assertTrue(reg.isShowing());
		assertFalse(url().contains("login_skip.php"));
	}

	/** GrAPI.grRegister opens view 100 in the SDK's page activity (portrait, as MainActivity asks). */
	@Test
	public void registerPageFromTheApiLogsInAndCloses() {
		startApp();
		quickAccountDialog();
		GrAPI.getInstance().grRegister(activity);
		ControlCenterActivity page = sdkPage();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
		GrRegisterInnerView view = (GrRegisterInnerView) page(GrRegisterInnerView.class);
		type(view, R.id.gr_account_register_account, "pageplayer");
		type(view, R.id.gr_account_register_password, "abc123");
		click(view, R.id.gr_register_button);
		waitFor("game page", () -> url().contains("uname=pageplayer"));
		waitFor("page closed", page::isFinishing);
		assertNull(topDialog());
	}

	/** No network: the notice's 设置 opens the system's wireless settings, wherever the device keeps them. */
	@Test
	public void noNetworkNoticeOpensTheWirelessSettings() {
		startApp();
		quickAccountDialog();
		GrControlCenter.getInstance().registerbyphone(activity);
		ControlCenterActivity page = sdkPage();
		GrRegisterByPhoneInnerView view = (GrRegisterByPhoneInnerView) page(GrRegisterByPhoneInnerView.class);
		// Registers a settings activity that answers ACTION_WIRELESS_SETTINGS with the DEFAULT
		// category. With checkActivities(true), an intent that nothing resolves throws, so a wrong
		// action fails the test.
		ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings$WirelessSettingsActivity");
		IntentFilter filter = new IntentFilter(Settings.ACTION_WIRELESS_SETTINGS);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(settings);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(settings, filter);
		shadowOf(activity.getApplication()).checkActivities(true);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so the code button shows the network notice instead of sending.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(view, R.id.gr_register_phone_verification_code);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络提示信息", shadowOf(notice).getTitle().toString());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the posted work so the settings start is recorded before it is read.
		idle();
		// The start is recorded on the SDK page, which showed the notice, not on the game
		// activity.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
	}

	@Test
	public void registerByPhoneSendsACodeThenCreatesThePhoneAccount() {
		startApp();
		GrLoginDialog login = quickAccountDialog();
		GrControlCenter.getInstance().registerbyphone(activity);
		ControlCenterActivity page = sdkPage();
		GrRegisterByPhoneInnerView view = (GrRegisterByPhoneInnerView) page(GrRegisterByPhoneInnerView.class);
		type(view, R.id.gr_register_phone_input_number, "13800138000");
		click(view, R.id.gr_register_phone_verification_code);
		waitForToast("发送验证码成功");
		// Same wrong-code choice as above: always different from the code sent.
		type(view, R.id.gr_register_phone_input_code, "000000".equals(GameBackend.lastCode("13800138000")) ? "111111" : "000000");
		type(view, R.id.gr_register_phone_input_password, "phone123");
		click(view, R.id.gr_register_phone_submit_regitser);
		waitForToast("验证码错误");
		type(view, R.id.gr_register_phone_input_code, GameBackend.lastCode("13800138000"));
		click(view, R.id.gr_register_phone_submit_regitser);
		waitForToast("注册成功");
		waitFor("page closed", page::isFinishing);
		// A phone registration saves the phone number as the account.
		assertEquals("13800138000", GrAPI.getInstance().grGetAccount(activity));

		// Logging in again through the login dialog with the phone and password shows the account
		// exists on the backend.
		type(login, R.id.gr_account_login_account, "13800138000");
		type(login, R.id.gr_account_login_password, "phone123");
		logIn(login);
	}
}
