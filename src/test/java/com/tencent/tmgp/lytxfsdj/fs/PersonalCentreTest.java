package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.solsavio.mobile.activity.ControlCenterActivity;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.widget.GrFrameInnerView;
import com.solsavio.mobile.widget.view.GrInnerBindingPhone;
import com.solsavio.mobile.widget.view.GrInnerFcmView;
import com.solsavio.mobile.widget.view.GrInnerPersonalCenterView;
import com.solsavio.sdk.net.model.EncryptType;
import com.solsavio.sdk.net.service.LoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.GameBackend;

/** The personal centre's home tab: bind phone (603), real name (608), logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends AccountTestSupport {

	/**
	 * Looks the view up again on every call, so it can be polled after the page has switched inner
	 * views and come back.
	 */
	private static String status(ControlCenterActivity page, int id) {
		return ((TextView) find(page, id)).getText().toString();
	}

	@Test
	public void bindPhoneSendsACodeBindsAndTheHomeTabSaysBound() throws Exception {
		startApp();
		String account = logIn(quickAccountDialog());
		ControlCenterActivity page = personalCentreHome();
		// A freshly made quick account starts with no phone bound.
		assertEquals("未绑定", status(page, R.id.gr_personal_center_changebindphone_status));
		click(page, R.id.gr_personal_center_changebindphone_layout);
		GrFrameInnerView bind = page(GrInnerBindingPhone.class);
		assertTrue(((TextView) find(bind, R.id.gr_bindingphone_tips)).getText().toString().contains(account));
		type(bind, R.id.gr_bindingphone_phone_edit, "13700137000");
		click(bind, R.id.gr_bindingphone_phone_Btn);
		waitForToast("验证码已发送");
		// The wrong code is picked to differ from the one sent: 111111 if the backend sent 000000,
		// otherwise 000000. This way the wrong-code branch always runs.
		type(bind, R.id.gr_bindingphone_code_edit, GameBackend.lastCode("13700137000").equals("000000") ? "111111" : "000000");
		click(bind, R.id.gr_bindingphone_code_btn);
		waitForToast("验证码错误");
		// lastCode is read only after the send toast, so the backend has already issued the code.
		type(bind, R.id.gr_bindingphone_code_edit, GameBackend.lastCode("13700137000"));
		click(bind, R.id.gr_bindingphone_code_btn);
		waitForToast("绑定成功");
		page(GrInnerPersonalCenterView.class);
		// The status label refreshes after the home view returns, not at once, so it is polled.
		waitFor("status", () -> "已绑定".equals(status(page, R.id.gr_personal_center_changebindphone_status)));
		// Checks the binding on the backend as well as the label. For this account and phone the
		// answer must be ret 1.
		assertEquals(1, new LoginService().findPasswordCode(account, "13700137000", "1001").getRet());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void titleBarButtonTextIsSixteenDpOnADenseScreen() {
		startApp();
		logIn(quickAccountDialog());
		ControlCenterActivity page = personalCentreHome();
		// getTextSize is in pixels. At xhdpi (density 2), 16 dp is 32 px, allowed to be off by 0.5
		// px.
		assertEquals(32f, ((TextView) page.findViewById(R.id.gr_title_left_btn_id)).getTextSize(), 0.5f);
		assertEquals(32f, ((TextView) page.findViewById(R.id.gr_title_right_btn_id)).getTextSize(), 0.5f);
	}

	@Test
	public void realNameFormChecksTheIdAndMarksTheAccountVerified() throws Exception {
		startApp();
		GrLoginDialog d = quickAccountDialog();
		// The quick account's password is only shown in the dialog, so it is read before logIn
		// uses the dialog.
		String password = ((TextView) d.findViewById(R.id.gr_account_login_password)).getText().toString();
		String account = logIn(d);
		ControlCenterActivity page = personalCentreHome();
		assertEquals("未认证", status(page, R.id.gr_personal_center_fcm_status));
		click(page, R.id.gr_personal_center_fcm_layout);
		GrFrameInnerView fcm = page(GrInnerFcmView.class);
		type(fcm, R.id.gr_realname_edit, "张三");
		// 17 characters fails the length check before any request, so toast() is read without
		// waiting.
		type(fcm, R.id.gr_idCard, "11010119900101123");
		click(fcm, R.id.gr_fcm_confirm_btn);
		assertEquals("请输入18位身份证号码", toast());
		// 18 characters ending in A passes the length check but is refused only after the request,
		// so the test waits for the toast.
		type(fcm, R.id.gr_idCard, "11010119900101123A");
		click(fcm, R.id.gr_fcm_confirm_btn);
		waitForToast("请输入正确的姓名和身份证号");
		type(fcm, R.id.gr_idCard, "110101199001011234");
		click(fcm, R.id.gr_fcm_confirm_btn);
		page(GrInnerPersonalCenterView.class);
		waitFor("status", () -> "已认证".equals(status(page, R.id.gr_personal_center_fcm_status)));
		// A new login reads fcm back from the backend; "1" means the verification was stored
		// there.
		assertEquals("1", new LoginService().login(account, password, EncryptType.no, "1001", "", "").getFcm());
	}
}
