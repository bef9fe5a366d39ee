package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gr.sdk.control.YSDK;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.connect.GrConnectSDK;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.activity.ControlCenterActivity;
import com.solsavio.mobile.widget.GrChangeCenterView;
import com.solsavio.mobile.widget.GrTransferInfo;
import com.solsavio.mobile.activity.GrWebReActivity;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.dialog.GrPayDialog;
import com.solsavio.mobile.dialog.GrPayVivoDialog;
import com.solsavio.mobile.dialog.GrPayXiaomiDialog;
import com.solsavio.mobile.dialog.GrPayYsdkDialog;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.widget.view.GrPayHuaweiDialogFragment;
import com.solsavio.mobile.widget.view.GrPayOppoDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubs.GameBackend;

/** The pay jobs, from the game's JS bridge call to the dialog of the channel, the cashier page and the result. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTestSupport {

	/**
	 * Filled by recordPayResults or by a listener. JUnit makes a new instance for each test, so it
	 * starts empty.
	 */
	private final List<Integer> payResults = new ArrayList<>();

	@Test
	public void notLoggedInIsRefusedBeforeAnyOrder() throws Exception {
		startApp();
		waitFor("login dialog", () -> topDialog() instanceof GrLoginDialog);
		Field token = GRSDK.class.getDeclaredField("uToken");
		token.setAccessible(true);
		token.set(GRSDK.getInstance(), null); // a player earlier in this JVM logged in; this one has not
		pay("6");
		settle();
		assertEquals("未登录", ShadowToast.getTextOfLatestToast());
		assertTrue(topDialog() instanceof GrLoginDialog);
		ShadowToast.reset();
		// Refused at once with -181, and no activity starts.
		assertEquals(-181, GrControlCenter.getInstance().payForCoin(activity, 60, "60元宝", "2", null));
		assertEquals("未登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aSecondPayWhileTheOrderIsInFlightIsRefused() throws Exception {
		login();
		// Holds the SDK pool's worker on the latch so the first order cannot run. The second pay
		// then finds it still pending.
		CountDownLatch hold = new CountDownLatch(1);
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		pay("6");
		pay("6");
		// Runs the posted work that shows the refusal toast.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("正在下单，请勿重复操作！", ShadowToast.getTextOfLatestToast());
		// Releases the worker, so the queued order runs and only its dialog shows.
		hold.countDown();
		waitFor("the one pay dialog", () -> topDialog() instanceof GrPayYsdkDialog);
		assertEquals(4, GrAPI.GETORDER_STATU);
	}

	@Test
	public void refusedOrderAndTooHighPriceAreToasted() throws Exception {
		login();
		// The server refuses price 0. 20001 is refused as too large.
		pay("0");
		waitFor("order refusal", () -> "充值金额错误".equals(ShadowToast.getTextOfLatestToast()));
		pay("20001");
		waitFor("price refusal", () -> "充值金额过大，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(topDialog() instanceof GrPayYsdkDialog);
	}

	@Test
	public void emptyPayPlatformReplyIsToastedAsANetworkError() throws Exception {
		// Set before login, so the pay platform's reply is empty from the first order.
		GameBackend.setPayReply("YSDK", "");
		login();
		pay("6");
		waitFor("network error", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(topDialog() instanceof GrPayYsdkDialog);
	}

	@Test
	public void accountNameWithFormSeparatorsReachesThePayServerWhole() throws Exception {
		GameBackend.addAccount("tom&jerry+1", "secret1");
		startApp();
		waitFor("login dialog", () -> topDialog() instanceof GrLoginDialog);
		EditText account = topDialog().findViewById(R.id.gr_account_login_account);
		waitFor("quick account", () -> account.getText().length() > 0);
		// Typed over the quick account only after it has appeared; otherwise the late fill would
		// replace it.
		account.setText("tom&jerry+1");
		((EditText) topDialog().findViewById(R.id.gr_account_login_password)).setText("secret1");
		topDialog().findViewById(R.id.gr_account_login_log).performClick();
		waitFor("token", () -> loggedIn() && "tom&jerry+1".equals(GRSDK.getInstance().getUToken().getUsername()));
		pay("6");
		waitFor("YSDK pay dialog", () -> topDialog() instanceof GrPayYsdkDialog);
		List<java.util.Map<String, String>> sent = GameBackend.received("/user/state.php");
		// The last state request is the one for this pay.
		assertEquals("tom&jerry+1", sent.get(sent.size() - 1).get("uname"));
	}

	@Test
	public void ysdkKeyShowsTheYsdkDialogWithPriceAndClose() throws Exception {
		login();
		pay("6");
		waitFor("YSDK pay dialog", () -> topDialog() instanceof GrPayYsdkDialog);
		Dialog d = topDialog();
		assertEquals("支付中心", text(d, R.id.gr_ysdk_dialog_title_bar_titletext));
		// Price "6" shows as 600元宝 and 6元, a factor of 100.
		assertEquals("600元宝", text(d, R.id.gr_ysdk_pay_game_coin));
		assertEquals("6元", text(d, R.id.gr_ysdk_pay_rmb_coin));
		d.findViewById(R.id.gr_ysdk_dialog_title_bar_button_close).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void eachOtherChannelKeyShowsItsDialog() throws Exception {
		login();
		setChannelKey("Vivosdk");
		pay("6");
		waitFor("Vivo dialog", () -> topDialog() instanceof GrPayVivoDialog);
		assertEquals("600元宝", text(topDialog(), R.id.gr_vivo_pay_game_coin));
		assertEquals("去充值6元并支付", text(topDialog(), R.id.gr_vivo_pay_comfirm));
		topDialog().findViewById(R.id.gr_vivo_dialog_title_bar_button_close).performClick();
		assertNull(topDialog());

		setChannelKey("Xiaomisdk");
		pay("6");
		waitFor("Xiaomi dialog", () -> topDialog() instanceof GrPayXiaomiDialog);
		// The Xiaomi dialog shows the price with two decimals.
		assertEquals("6.00元", text(topDialog(), R.id.gr_xiaomi_pay_game_price));
		topDialog().findViewById(R.id.gr_xiaomi_pay_part_layout_alipay).performClick();
		assertEquals("使用支付宝支付6.00元", text(topDialog(), R.id.gr_xiaomi_pay_comfirm_text));
		topDialog().onBackPressed();
		assertNull(topDialog());

		setChannelKey("Opposdk");
		pay("6");
		// Oppo and Huawei use DialogFragments, looked up by their class name tag to be sure the
		// dialog is theirs.
		waitFor("Oppo dialog", () -> topDialog() != null && fragment(GrPayOppoDialogFragment.class) != null);
		assertEquals("600元宝", text(topDialog(), R.id.gr_oppo_dialog_pay_money));
		assertEquals("支付6元", text(topDialog(), R.id.gr_oppo_pay_comfirm));
		topDialog().findViewById(R.id.gr_oppo_dialog_title_bar_button_back).performClick();
		// The fragment is removed in posted work, so the looper runs before the check.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(topDialog());

		setChannelKey("Huaweisdk");
		pay("6");
		waitFor("Huawei dialog", () -> topDialog() != null && fragment(GrPayHuaweiDialogFragment.class) != null);
		assertEquals("¥6", text(topDialog(), R.id.gr_huawei_dialog_will_pay_money));
		topDialog().findViewById(R.id.gr_huawei_dialog_title_bar_button_back).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(topDialog());

		// This key leads to the Solsavio GrPayDialog.
		setChannelKey("Qihoosdk");
		pay("6");
		waitFor("Solsavio pay dialog", () -> topDialog() instanceof GrPayDialog);
		assertEquals("6.00元", text(topDialog(), R.id.gr_pay_paymoney_solsavio));
		assertEquals("勇者", text(topDialog(), R.id.gr_pay_rolename_solsavio));
		assertEquals("客服电话：4000000000", text(topDialog(), R.id.gr_pay_solsavio_kf_phone));
		topDialog().findViewById(R.id.gr_solsavio_dialog_title_bar_button_close).performClick();
		assertNull(topDialog());
	}

	@Test
	public void payAppNotInstalledShowsTheInterceptNotice() throws Exception {
		login();
		setChannelKey("Qihoosdk");
		pay("6");
		waitFor("Solsavio pay dialog", () -> topDialog() instanceof GrPayDialog);
		// WeChat is not installed in this test, so choosing it brings up the intercept notice.
		topDialog().findViewById(R.id.gr_pay_solsavio_layout_wechat).performClick();
		PopupWindow notice = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertEquals("您未安装微信，请安装后重试！", ((TextView) notice.getContentView().findViewById(R.id.gr_pay_intercept_msg)).getText());
		notice.getContentView().findViewById(R.id.gr_pay_intercept_okButtom).performClick();
		assertFalse(notice.isShowing());
		assertTrue(topDialog() instanceof GrPayDialog);

		// Closed first, so topDialog below can only be the Vivo dialog.
		topDialog().dismiss();
		setChannelKey("Vivosdk");
		pay("6");
		waitFor("Vivo dialog", () -> topDialog() instanceof GrPayVivoDialog);
		// Vivo's confirm checks for WeChat too.
		topDialog().findViewById(R.id.gr_vivo_pay_comfirm).performClick();
		notice = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertEquals("您未安装微信，请安装后重试！", ((TextView) notice.getContentView().findViewById(R.id.gr_pay_intercept_msg)).getText());
		assertTrue(notice.isShowing());
	}

	@Test
	public void channelDialogsConfirmOpensTheCashier() throws Exception {
		login();
		// Both apps are installed, so no intercept notice stands in the way of the cashier.
		install("com.tencent.mm");
		install("com.eg.android.AlipayGphone");
		// Each row holds the channel key, the pay type to click (0 keeps the dialog's default),
		// the confirm button and the bg the cashier gets. Xiaomi and Oppo default to "wei".
		Object[][] dialogs = {{"Vivosdk", R.id.gr_vivo_pay_part_layout_alipay, R.id.gr_vivo_pay_comfirm, "alipay"},
				{"Xiaomisdk", 0, R.id.gr_xiaomi_pay_comfirm, "wei"},
				{"Opposdk", 0, R.id.gr_oppo_pay_comfirm, "wei"},
				{"Huaweisdk", R.id.gr_huawei_pay_part_layout_alipay, R.id.gr_huawei_pay_comfirm, "alipay"}};
		for (Object[] d : dialogs) {
			setChannelKey((String) d[0]);
			pay("6");
			// Waiting on the confirm button works for both plain dialogs and DialogFragments.
			waitFor(d[0] + " dialog", () -> topDialog() != null && topDialog().findViewById((Integer) d[2]) != null);
			Dialog dialog = topDialog();
			if ((Integer) d[1] != 0) {
				dialog.findViewById((Integer) d[1]).performClick();
			}
			dialog.findViewById((Integer) d[2]).performClick();
			cashier((String) d[3]);
			assertFalse(d[0] + ": no spinner left over the game", spinnerShown());
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void wechatPayOpensTheCashierAndItsSuccessReachesTheGame() throws Exception {
		login();
		install("com.tencent.mm");
		recordPayResults();
		pay("6");
		waitFor("YSDK pay dialog", () -> topDialog() instanceof GrPayYsdkDialog);
		topDialog().findViewById(R.id.gr_ysdk_pay_part_layout_weichat).performClick();
		GrWebReActivity cashier = cashier("wei");
		assertFalse("no spinner left over the game", spinnerShown());
		WebView web = cashier.findViewById(R.id.gr_web_recharge);
		// A page followed before payment shows the close button.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://cdn.gamesdk.example/page/next.html");
		assertEquals("a page followed unpaid shows the close button", android.view.View.VISIBLE,
				cashier.findViewById(R.id.gr_web_recharge_close).getVisibility());
		shadowOf(android.os.Looper.getMainLooper()).idle(); // laid out again before the page pays
		Object page = shadowOf(web).getJavascriptInterface("imagelistner");
		Throwable[] thrown = new Throwable[1];
		Thread bridge = new Thread(() -> { // a page's script reaches the bridge on the WebView's own thread
			try {
				page.getClass().getMethod("pay_success").invoke(page);
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		bridge.start();
		bridge.join();
		// An exception on the other thread would not fail the test by itself, so it is kept here
		// and checked.
		assertNull(thrown[0]);
		// Runs what the bridge posted to the main thread.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(android.view.View.GONE, cashier.findViewById(R.id.gr_web_recharge_close).getVisibility());
		cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(cashier.isFinishing());
		// The game gets exactly one result, -62.
		assertEquals(List.of(-62), payResults);
	}

	@Test
	public void alipayPageClosedUnpaidReportsFailure() throws Exception {
		login();
		install("com.eg.android.AlipayGphone");
		recordPayResults();
		setChannelKey("Qihoosdk");
		pay("6");
		waitFor("Solsavio pay dialog", () -> topDialog() instanceof GrPayDialog);
		topDialog().findViewById(R.id.gr_pay_solsavio_layout_alipay).performClick();
		GrWebReActivity cashier = cashier("alipay");
		assertFalse("no spinner left over the game", spinnerShown());
		Dialog loading = ShadowDialog.getLatestDialog(); // the page's 加载中, shown as the cashier opens
		assertTrue(loading instanceof android.app.ProgressDialog && loading.isShowing());
		WebView web = cashier.findViewById(R.id.gr_web_recharge);
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertFalse("the page's 加载中 goes once it has loaded", loading.isShowing());
		Object page = shadowOf(web).getJavascriptInterface("imagelistner");
		// Called on the test thread, unlike the WeChat case.
		page.getClass().getMethod("pay_fail").invoke(page);
		cashier.findViewById(R.id.gr_web_recharge_close).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(cashier.isFinishing());
		// Closing the page unpaid gives one result, -61.
		assertEquals(List.of(-61), payResults);
	}

	/** A game that gives no server id: the Solsavio dialog sends its default server 1 with the Alipay order. */
	@Test
	public void noServerIdGoesOutAsServerOne() throws Exception {
		login();
		install("com.eg.android.AlipayGphone");
		setChannelKey("Qihoosdk");
		// Same as pay("6"), except that the server id argument is empty.
		activity.getWebview().getWebViewJsInterface().pay("1", "60", "ext1", "6", "p1", "元宝", "60元宝", "r1", "10", "勇者", "", "二区", "0");
		waitFor("Solsavio pay dialog", () -> topDialog() instanceof GrPayDialog);
		topDialog().findViewById(R.id.gr_pay_solsavio_layout_alipay).performClick();
		cashier("alipay");
		assertEquals("1", GameBackend.received("/pay/sdk/index.php").stream()
				.filter(p -> "sdk_heepay_alipay".equals(p.get("do"))).reduce((a, b) -> b).get().get("serverid"));
	}

	@Test
	public void alipaysAndWeixinLinksAreHandedToThoseApps() throws Exception {
		login();
		install("com.tencent.mm");
		pay("6");
		waitFor("YSDK pay dialog", () -> topDialog() instanceof GrPayYsdkDialog);
		topDialog().findViewById(R.id.gr_ysdk_pay_part_layout_weichat).performClick();
		GrWebReActivity cashier = cashier("wei");
		WebView web = cashier.findViewById(R.id.gr_web_recharge);
		// The weixin scheme, and an https link carrying alipays, must both be handed to other
		// apps.
		for (String link : new String[] {"weixin://wap/pay?prepayid=1", "https://mclient.alipay.com/cashier?x=alipays://platformapi/startapp"}) {
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
			Intent handed = shadowOf(cashier).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, handed.getAction());
			assertEquals(link, handed.getDataString());
		}
		// A plain http link stays in the WebView, and no activity starts.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://cdn.gamesdk.example/page/next.html"));
		assertNull(shadowOf(cashier).getNextStartedActivity());
	}

	@Test
	public void tencentRowHandsThePaymentToTheYsdkPlugin() throws Exception {
		// With login flag "0" the app starts the plug-in's login choice instead of the login
		// dialog.
		GameBackend.setLoginFlag("0");
		startApp();
		waitFor("YSDK login choice", () -> shadowOf(activity).peekNextStartedActivity() != null);
		YSDK.getInstance().login(1); // the QQ button of the plug-in's ChooseLoginTypeActivity
		waitFor("token", PayTest::loggedIn);
		recordPayResults();
		pay("6");
		waitFor("YSDK pay dialog", () -> topDialog() instanceof GrPayYsdkDialog);
		Dialog d = topDialog();
		d.findViewById(R.id.gr_ysdk_pay_part_layout_qqcoin).performClick();
		assertFalse(d.isShowing());
		settle();
		waitFor("the plug-in's recharge answer", () -> !payResults.isEmpty());
		assertEquals("unpaid Tencent recharge", List.of(-61), payResults);
	}

	@Test
	public void payCentreShowsTheMoneyAndPaysByWechat() throws Exception {
		login();
		install("com.tencent.mm");
		Activity centre = payCentre();
		assertEquals("6元", ((TextView) centre.findViewById(R.id.gr_pay_fragment_pay_money)).getText().toString());
		centre.findViewById(R.id.gr_sure_button).performClick();
		cashier(centre, "wei");
		assertTrue(centre.isFinishing());
	}

	@Test
	public void payCentreUnionPayChoicePays() throws Exception {
		login();
		Activity centre = payCentre();
		centre.findViewById(R.id.gr_upmpButton).performClick();
		centre.findViewById(R.id.gr_sure_button).performClick();
		cashier(centre, "upmp");
		assertTrue(centre.isFinishing());
	}

	@Test
	public void payCentreAlipayAndUnionPayViewsPay() throws Exception {
		login();
		install("com.eg.android.AlipayGphone");
		for (String[] view : new String[][] {{"9002", "alipay", "支付宝支付"}, {"9003", "upmp", "银联支付"}}) {
			Activity centre = payCentre();
			// Shows views 9002 and 9003 directly; each sets its own title and the money.
			GrChangeCenterView.toShowNextView(Integer.parseInt(view[0]), null);
			showViews();
			assertEquals(view[2], ((TextView) centre.findViewById(R.id.gr_title_bar_title)).getText().toString());
			assertEquals("6", ((TextView) centre.findViewById(R.id.gr_money_count)).getText().toString());
			centre.findViewById(R.id.gr_sure_button).performClick();
			cashier(centre, view[1]);
			assertTrue(centre.isFinishing());
		}
	}

	@Test
	public void payResultViewShowsTheResultAndExits() throws Exception {
		login();
		Activity centre = payCentre();
		// View 9070 with pay_pass_type 0 shows the success text.
		GrTransferInfo result = new GrTransferInfo(9070);
		result.addElement("pay_pass_type", 0);
		GrChangeCenterView.toShowNextView(9070, result);
		showViews();
		assertEquals("付款成功,请注意查收商品", ((TextView) centre.findViewById(R.id.gr_pay_pass_show_result)).getText().toString());
		centre.findViewById(R.id.gr_pay_pass_exit).performClick();
		assertTrue(centre.isFinishing());
	}

	@Test
	public void payResultLeftByTheBackKeyIsNotReportedAsCancelled() throws Exception {
		login();
		// Set directly, so any report, including one sent while the centre is destroyed, is
		// caught.
		SolsaVioCallBackListener.mOnPayProcessListener = new SolsaVioCallBackListener.OnPayProcessListener() {
			@Override
			public void finishPayProcess(int resultCode) {
				payResults.add(resultCode);
			}
		};
		ActivityController<ControlCenterActivity> centre = payCentreController();
		GrTransferInfo result = new GrTransferInfo(9070);
		result.addElement("pay_pass_type", 0);
		GrChangeCenterView.toShowNextView(9070, result);
		showViews();
		centre.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(centre.get().isFinishing());
		// Runs the rest of the lifecycle, so a report sent on destroy would show up too.
		centre.pause().stop().destroy();
		assertEquals(List.of(), payResults);
	}

	@Test
	public void payCentreOutlivesRecreation() throws Exception {
		login();
		ActivityController<ControlCenterActivity> centre = payCentreController();
		centre.recreate();
		showViews();
		assertFalse(centre.get().isFinishing());
		// After recreation the views are built again and the WeChat button is back.
		assertEquals(View.VISIBLE, centre.get().findViewById(R.id.gr_weChatButton).getVisibility());
	}

	@Test
	public void oppoDialogOutlivesRecreationAndPaysForServerOneWhenTheGameGaveNone() throws Exception {
		login();
		install("com.tencent.mm");
		setChannelKey("Opposdk");
		activity.getWebview().getWebViewJsInterface().pay("1", "60", "ext1", "6", "p1", "元宝", "60元宝", "r1", "10", "勇者", "", "二区", "0");
		waitFor("Oppo dialog", () -> topDialog() != null && fragment(GrPayOppoDialogFragment.class) != null);
		controller.recreate();
		activity = controller.get();
		// The restored fragment's dialog still holds the price after recreation.
		Dialog d = fragment(GrPayOppoDialogFragment.class).getDialog();
		assertEquals("600元宝", text(d, R.id.gr_oppo_dialog_pay_money));
		d.findViewById(R.id.gr_oppo_pay_comfirm).performClick();
		cashier("wei");
		// The one WeChat order from the Oppo dialog carries server id "1".
		assertEquals("1", GameBackend.received("/pay/sdk/index.php").stream().filter(p -> "wap_xw".equals(p.get("do"))).findFirst().get().get("serverid"));
	}

	@Test
	public void oppoDialogWithoutPayParamsOpens() throws Exception {
		login();
		new GrPayOppoDialogFragment(null, null, 100, 0).show(activity.getFragmentManager(), GrPayOppoDialogFragment.class.getName());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(fragment(GrPayOppoDialogFragment.class).getDialog().isShowing());
	}

	@Test
	public void missingWechatNoticeOutlivesRecreation() throws Exception {
		login();
		pay("6");
		waitFor("YSDK pay dialog", () -> topDialog() instanceof GrPayYsdkDialog);
		topDialog().findViewById(R.id.gr_ysdk_pay_part_layout_weichat).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		controller.recreate();
		activity = controller.get();
		assertEquals("您未安装微信，请安装后重试！", text(((DialogFragment) activity.getFragmentManager().findFragmentByTag("")).getDialog(), R.id.gr_pay_intercept_msg));
	}

	// ---- helpers ----

	/** GrControlCenter.payForCoin for 60 coins: ControlCenterActivity on view 9001, started. */
	private Activity payCentre() {
		return payCentreController().get();
	}

	private ActivityController<ControlCenterActivity> payCentreController() {
		// 0 means the pay centre was started, on view 9001.
		assertEquals(0, GrControlCenter.getInstance().payForCoin(activity, 60, "60元宝", "2", null));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(9001, intent.getIntExtra(GrChangeCenterView.INTENT_VIEW, -1));
		ActivityController<ControlCenterActivity> centre = Robolectric.buildActivity(ControlCenterActivity.class, intent).setup();
		showViews();
		return centre;
	}

	/** The centre swaps its inner views 10 ms after asked. */
	private static void showViews() {
		// 50 ms comfortably covers the 10 ms delay.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
	}

	private void login() throws Exception {
		startApp();
		waitFor("login dialog", () -> topDialog() instanceof GrLoginDialog);
		EditText account = topDialog().findViewById(R.id.gr_account_login_account);
		waitFor("quick account", () -> account.getText().length() > 0);
		topDialog().findViewById(R.id.gr_account_login_log).performClick();
		waitFor("token", PayTest::loggedIn);
	}

	private static boolean loggedIn() {
		// A null token and user id 0 both count as not logged in.
		return GRSDK.getInstance().getUToken() != null && GRSDK.getInstance().getUToken().getUserID() != 0;
	}

	/** What the H5 game calls: AndroidCallBack.pay(...). */
	private void pay(String price) {
		// Arguments are positional: the price is the 4th and server id "2" the 11th.
		activity.getWebview().getWebViewJsInterface().pay("1", "60", "ext1", price, "p1", "元宝", "60元宝", "r1", "10", "勇者", "2", "二区", "0");
	}

	private void setChannelKey(String key) throws Exception {
		// The channel key is read at each pay, so changing it between pays switches the dialog.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("SOLSAVIO_CHANNEL_KEY", key);
	}

	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		// Installing the package lets the pay dialogs find the app and skip the intercept notice.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/** Wraps MainActivity's GrSDKCallBack to note each onPayResult it gets. */
	private void recordPayResults() throws Exception {
		Field f = GrConnectSDK.class.getDeclaredField("mSDKCallBack");
		f.setAccessible(true);
		Object main = f.get(null);
		f.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GrConnectSDK.GrSDKCallBack.class}, (p, m, a) -> {
			if (m.getName().equals("onPayResult")) {
				payResults.add((Integer) a[0]);
			}
			return m.invoke(main, a);
		}));
	}

	/** The web order was made: GrWebReActivity started on the returned page; starts it. */
	private GrWebReActivity cashier(String bg) {
		return cashier(activity, bg);
	}

	private GrWebReActivity cashier(Activity from, String bg) {
		// Peeks first, then consumes the intent, so the wait leaves it in place.
		waitFor("cashier page", () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(GrWebReActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(bg, intent.getStringExtra("bg"));
		assertTrue(intent.getStringExtra("pay_url").contains("/page/pay.html?bg=" + bg));
		GrWebReActivity cashier = Robolectric.buildActivity(GrWebReActivity.class, intent).setup().get();
		// The cashier loads exactly the pay_url from the intent.
		assertEquals(intent.getStringExtra("pay_url"), shadowOf((WebView) cashier.findViewById(R.id.gr_web_recharge)).getLastLoadedUrl());
		return cashier;
	}

	private static boolean spinnerShown() {
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustProgressDialog && d.isShowing());
	}

	private DialogFragment fragment(Class<? extends DialogFragment> type) {
		// The tag is the class name, which is how these fragments are shown.
		return (DialogFragment) activity.getFragmentManager().findFragmentByTag(type.getName());
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}
}
