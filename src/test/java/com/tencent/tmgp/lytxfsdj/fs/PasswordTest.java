package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.activity.ControlCenterActivity;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.dialog.GrForgetPasswordDialog;
import com.solsavio.mobile.dialog.GrForgetPwdDialog;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.dialog.GrSetPwdDialog;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.mobile.widget.view.GrInnerChangePwdView;
import com.solsavio.mobile.widget.view.GrInnerForgetPwdView;
import com.solsavio.mobile.widget.view.GrInnerPersonalCenterView;
import com.solsavio.mobile.widget.view.GrInnerResetPasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountTestSupport {
	/**
	 * A different number, 13900139001, is used where the phone must not match the account.
	 */
	static final String PHONE = "13900139000";

	@Before
	public void accountWithPhone() {
		// Runs before each test, so every test starts with this account and its phone.
		GameBackend.addAccount("forgetme", "oldpass1");
		GameBackend.setPhone("forgetme", PHONE);
	}

	/**
	 * The old password must be refused and the new one accepted, which proves the backend itself
	 * changed.
	 */
	private void oldFailsNewLogsIn(GrLoginDialog login) {
		type(login, R.id.gr_account_login_account, "forgetme");
		type(login, R.id.gr_account_login_password, "oldpass1");
		click(login, R.id.gr_account_login_log);
		waitForToast("密码错误");
		type(login, R.id.gr_account_login_password, "newpass1");
		logIn(login);
	}

	@Test
	public void forgottenPasswordFromTheLoginDialogSetsANewOne() {
		startApp();
		GrLoginDialog login = quickAccountDialog();
		click(login, R.id.gr_login_forget_password);
		GrForgetPwdDialog forget = (GrForgetPwdDialog) topDialog();
		type(forget, R.id.gr_forgetpwd_account_dialog, "forgetme");
		type(forget, R.id.gr_forgetpwd_phone_dialog, PHONE);
		click(forget, R.id.gr_getcode_forgetpwd_dialog);
		waitForToast("获取验证码成功");
		// lastCode is the code the stub backend sent to this phone.
		type(forget, R.id.gr_code_forgetpwd_dialog, GameBackend.lastCode(PHONE));
		click(forget, R.id.gr_account_forgetpwd_log_dialog);
		waitFor("set password dialog", () -> topDialog() instanceof GrSetPwdDialog);
		GrSetPwdDialog set = (GrSetPwdDialog) topDialog();
		type(set, R.id.gr_setpwd_account_dialog, "newpass1");
		type(set, R.id.gr_setpwd_password_dialog, "newpass1");
		click(set, R.id.gr_setpwd_log_dialog);
		waitForToast("重置成功");
		// What is stored after the reset is not the plain new password.
		assertNotEquals("newpass1", com.solsavio.mobile.utils.ImageUtils.getStringKeyForValue(activity, "solsavio_password"));
		assertFalse(set.isShowing());
		assertFalse(forget.isShowing());
		assertTrue(login.isShowing());
		oldFailsNewLogsIn(login);
	}

	@Test
	public void forgottenPasswordFormsRefuseBadInputAndTheServersNo() {
		startApp();
		click(quickAccountDialog(), R.id.gr_login_forget_password);
		GrForgetPwdDialog forget = (GrForgetPwdDialog) topDialog();
		// "forge" has 5 characters, one under the 6 needed, so it is refused locally.
		type(forget, R.id.gr_forgetpwd_account_dialog, "forge");
		type(forget, R.id.gr_forgetpwd_phone_dialog, PHONE);
		click(forget, R.id.gr_getcode_forgetpwd_dialog);
		assertEquals("用户名不能小于6个字符", toast());
		type(forget, R.id.gr_forgetpwd_account_dialog, "forgetme");
		// "12345" does not have a phone number's format, so it is refused before any request.
		type(forget, R.id.gr_forgetpwd_phone_dialog, "12345");
		click(forget, R.id.gr_getcode_forgetpwd_dialog);
		assertEquals("手机号码格式错误", toast());
		type(forget, R.id.gr_forgetpwd_phone_dialog, "13900139001");
		click(forget, R.id.gr_getcode_forgetpwd_dialog);
		waitForToast("手机号与账号绑定的手机号不一致");
		type(forget, R.id.gr_forgetpwd_phone_dialog, PHONE);
		click(forget, R.id.gr_getcode_forgetpwd_dialog);
		waitForToast("获取验证码成功");
		// Picks a code that cannot be the real one: 111111 if the real one is 000000, otherwise
		// 000000.
		type(forget, R.id.gr_code_forgetpwd_dialog, GameBackend.lastCode(PHONE).equals("000000") ? "111111" : "000000");
		click(forget, R.id.gr_account_forgetpwd_log_dialog);
		waitForToast("验证码错误");
		type(forget, R.id.gr_code_forgetpwd_dialog, GameBackend.lastCode(PHONE));
		click(forget, R.id.gr_account_forgetpwd_log_dialog);
		waitFor("set password dialog", () -> topDialog() instanceof GrSetPwdDialog);
		GrSetPwdDialog set = (GrSetPwdDialog) topDialog();
		type(set, R.id.gr_setpwd_account_dialog, "newpass1");
		type(set, R.id.gr_setpwd_password_dialog, "newpass2");
		click(set, R.id.gr_setpwd_log_dialog);
		// Read at once because the mismatch is caught before any request.
		assertEquals("密码不一致", toast());
		assertTrue(set.isShowing());
	}

	/** GrAPI.grEnterForgetPwdCenter: view 604 sends and checks the code, view 605 sets the password (mended, D7). */
	@Test
	public void forgetPasswordCentreChecksTheCodeThenResetsOnItsOwnPage() {
		startApp();
		GrLoginDialog login = quickAccountDialog();
		GrAPI.getInstance().grEnterForgetPwdCenter(activity);
		ControlCenterActivity page = sdkPage();
		GrFrameInnerView forget = page(GrInnerForgetPwdView.class);
		type(forget, R.id.gr_forgetpwd_account_edit, "forgetme");
		type(forget, R.id.gr_forgetpwd_phone_edit, PHONE);
		click(forget, R.id.gr_forgetpwd_phone_btn);
		waitForToast("获取验证码成功");
		type(forget, R.id.gr_forgetpwd_code_edit, GameBackend.lastCode(PHONE).equals("000000") ? "111111" : "000000");
		click(forget, R.id.gr_forgetpwd_code_btn);
		waitForToast("验证码错误");
		type(forget, R.id.gr_forgetpwd_code_edit, GameBackend.lastCode(PHONE));
		click(forget, R.id.gr_forgetpwd_code_btn);
		GrFrameInnerView reset = page(GrInnerResetPasswordView.class);
		type(reset, R.id.gr_set_password_old, "newpass1");
		type(reset, R.id.gr_set_password_new, "newpass1");
		click(reset, R.id.gr_set_password_confirm);
		waitForToast("修改密码成功");
		waitFor("pages closed", page::isFinishing);
		oldFailsNewLogsIn(login);
	}

	@Test
	public void hotlineDialogShowsBothWaysThenGoesBackToLogin() {
		startApp();
		quickAccountDialog();
		GrLoginControl.createForgetPasswordDialog(activity).show();
		Dialog d = topDialog();
		assertTrue(d instanceof GrForgetPasswordDialog);
		Spanned one = (Spanned) ((TextView) find(d, R.id.gr_password_method_one)).getText();
		assertEquals("tel:4000", one.getSpans(0, one.length(), URLSpan.class)[0].getURL());
		Spanned two = (Spanned) ((TextView) find(d, R.id.gr_password_method_two)).getText();
		assertEquals("http://www.account-help.example", two.getSpans(0, two.length(), URLSpan.class)[0].getURL());
		click(d, R.id.gr_password_i_know);
		assertFalse(d.isShowing());
		loginDialog();
	}

	/** Personal centre → view 602; then GrControlCenter.changePassword's callback: -83 changed, -84 refused. */
	@Test
	public void changePasswordPageThenTheApiCallbackTellsRightFromWrong() {
		startApp();
		GrLoginDialog d = quickAccountDialog();
		// Before login the field holds the quick account's password; it serves as the old password
		// below.
		String old = ((TextView) d.findViewById(R.id.gr_account_login_password)).getText().toString();
		String account = logIn(d);
		ControlCenterActivity page = personalCentreHome();
		click(page, R.id.gr_personal_center_changepwd_layout);
		GrFrameInnerView change = page(GrInnerChangePwdView.class);
		type(change, R.id.gr_changepwd_old_pwd, "wrong12");
		type(change, R.id.gr_changepwd_new_pwd, "newpass1");
		type(change, R.id.gr_changepwd_confirm_pwd, "newpass2");
		click(change, R.id.gr_changepwd_confirm_btn);
		// The mismatch is found locally, before the old password reaches the server.
		assertEquals("密码不一致", toast());
		type(change, R.id.gr_changepwd_confirm_pwd, "newpass1");
		click(change, R.id.gr_changepwd_confirm_btn);
		// Only now does the server see the wrong old password, wrong12.
		waitForToast("原密码错误");
		type(change, R.id.gr_changepwd_old_pwd, old);
		click(change, R.id.gr_changepwd_confirm_btn);
		waitForToast("修改密码成功");
		page(GrInnerPersonalCenterView.class);

		AtomicInteger code = new AtomicInteger();
		// The page has set newpass1, so changing it to newpass2 succeeds with -83. The second call
		// still gives newpass1 as old, but it is now newpass2, so it gets -84.
		GrControlCenter.getInstance().changePassword(activity, account, "newpass1", "newpass2", listener(code::set));
		waitFor("changed", () -> code.get() == -83);
		GrControlCenter.getInstance().changePassword(activity, account, "newpass1", "newpass3", listener(code::set));
		waitFor("refused", () -> code.get() == -84);
	}
}
