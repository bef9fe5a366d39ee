package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.service.GrDownLoadGameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTabsTest extends JobTestSupport {

	private Activity centre;

	private Activity enter() {
		login();
		GrAPI.getInstance().grEnterPersonalCenter(activity, null);
		return centre = openControlCenter();
	}

	private String text(int id) {
		return ((TextView) centre.findViewById(id)).getText().toString();
	}

	/** Clicks a tab and waits for its page's list to be filled from the stand-in. */
	private ListView tab(int id, int listId) {
		centre.findViewById(id).performClick();
		waitFor("tab's list", () -> {
			showPages();
			ListView l = centre.findViewById(listId);
			// The list can be null or empty until its page is shown and the reply is in, so both
			// are checked on every poll.
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0;
		});
		return centre.findViewById(listId);
	}

	@Test
	public void grEnterPersonalCenterOpensTheHomeTabWithTheAccountAndItsStatus() {
		enter();
		assertEquals("账号管理", text(R.id.gr_title_bar_title));
		assertEquals(GrAPI.getInstance().grGetAccount(activity), text(R.id.gr_current_account));
		assertTrue(text(R.id.gr_current_account).startsWith("gr"));
		assertTrue(((RadioButton) centre.findViewById(R.id.gr_personcenter_homepage)).isChecked());
		assertEquals("未绑定", text(R.id.gr_personal_center_changebindphone_status));
		assertEquals("未认证", text(R.id.gr_personal_center_fcm_status));
	}

	@Test
	public void logoutFromTheHomeTabClosesTheCentreRemovesTheFloatAndShowsLogin() {
		enter();
		centre.findViewById(R.id.gr_logout_account).performClick();
		waitFor("centre closed", centre::isFinishing);
		waitFor("login dialog again", () -> topDialog() instanceof GrLoginDialog);
		assertFalse(GrFloatView.getInstance().isShowing());
		assertFalse(GrControlCenter.getInstance().isLogin(activity));
		// After logout the web view has loaded the background page.
		assertEquals("file:///android_asset/background.html",
				org.robolectric.Shadows.shadowOf((android.webkit.WebView) activity.getWebview()).getLastLoadedUrl());
	}

	@Test
	public void messagesListOpensDetailAndMarksItRead() {
		enter();
		ListView list = tab(R.id.gr_personcenter_msg, R.id.gr_listview_fragment_msg);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		TextView title = row.findViewById(R.id.gr_tv_msg_title);
		assertEquals("欢迎来到游戏", title.getText().toString());
		assertEquals(0xffff9a17, title.getCurrentTextColor());

		list.performItemClick(row, 0, 0);
		showPages();
		assertEquals("感谢您的支持，祝您游戏愉快！", text(R.id.gr_tv_msg_content_detail));
		assertEquals("运营团队", text(R.id.gr_tv_msg_from_detail));
		// The first notice request fills the list when the tab opens; the second one comes after
		// the detail marks the message read.
		waitFor("marked read and fetched again", () -> GameBackend.received("/user/sdk_passport.php").stream()
				.filter(p -> "notice".equals(p.get("do"))).count() == 2);
		// Waits 300 ms so the reply to the second notice request, which carries the read state,
		// has arrived before the list is shown again.
		long end = System.currentTimeMillis() + 300;
		waitFor("the list's reply", () -> System.currentTimeMillis() > end);

		centre.findViewById(R.id.gr_tv_msg_back_detail).performClick();
		showPages();
		ListView again = centre.findViewById(R.id.gr_listview_fragment_msg);
		TextView read = again.getAdapter().getView(0, null, again).findViewById(R.id.gr_tv_msg_title);
		assertEquals(0xff363636, read.getCurrentTextColor());
		TextView other = again.getAdapter().getView(1, null, again).findViewById(R.id.gr_tv_msg_title);
		assertEquals("新版本活动公告", other.getText().toString());
		assertEquals("the other message stays unread", 0xffff9a17, other.getCurrentTextColor());
	}

	@Test
	public void giftClaimedShowsItsCodeAndMovesToMine() {
		enter();
		ListView list = tab(R.id.gr_personcenter_gift, R.id.gr_listview_fragment_gift);
		View row = list.getAdapter().getView(0, null, list);
		Button claim = row.findViewById(R.id.gr_btn_getgift);
		assertEquals("领取", claim.getText().toString());
		assertTrue(claim.isEnabled());
		((RadioButton) centre.findViewById(R.id.gr_rbtn_gift_alreadygift)).performClick();
		// The list refills asynchronously after the switch, so the count is polled. Before any
		// claim, none of the gifts are the player's.
		waitFor("no gift of mine yet", () -> list.getAdapter().getCount() == 0);

		((RadioButton) centre.findViewById(R.id.gr_rbtn_gift_allgift)).performClick();
		waitFor("all gifts", () -> list.getAdapter().getCount() == 2);
		// The row is fetched again because switching tabs refilled the adapter.
		row = list.getAdapter().getView(0, null, list);
		claim = row.findViewById(R.id.gr_btn_getgift);
		claim.performClick();
		waitFor("gift code", () -> inWindows(R.id.gr_tv_giftcode) != null);
		TextView code = (TextView) inWindows(R.id.gr_tv_giftcode);
		assertTrue(code.getText().toString().startsWith("GIFT"));
		// The button that was clicked changes itself to claimed and disabled.
		assertEquals("已领取", claim.getText().toString());
		assertFalse(claim.isEnabled());

		((RadioButton) centre.findViewById(R.id.gr_rbtn_gift_alreadygift)).performClick();
		waitFor("only the claimed gift is mine, without a claim button", () -> list.getAdapter().getCount() == 1
				&& list.getAdapter().getView(0, null, list).findViewById(R.id.gr_btn_getgift).getVisibility() == View.GONE);
		row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		showPages();
		// The detail page of the claimed gift repeats the code shown when it was claimed.
		assertTrue(text(R.id.gr_tv_gift_getgift_detail).contains(code.getText()));
	}

	@Test
	public void downloadTabConfirmsThenDownloadsTheGameAndOffersTheInstall() {
		enter();
		ListView list = tab(R.id.gr_personcenter_bbs, R.id.gr_listview_fragment_download);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("推荐游戏", ((TextView) row.findViewById(R.id.gr_tv_gamename)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		row.findViewById(R.id.gr_btn_download).performClick();
		assertEquals("推荐游戏", ((TextView) inWindows(R.id.gr_tv_gamename_suregame)).getText().toString());
		inWindows(R.id.gr_download_sure).performClick();
		// The confirm dialog is gone once the download is confirmed.
		assertNull(inWindows(R.id.gr_download_sure));

		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GrDownLoadGameService.class.getName(), start.getComponent().getClassName());
		// The recorded intent is used to build and start the service here. flags 0, startId 1.
		Robolectric.buildService(GrDownLoadGameService.class, start).create().startCommand(0, 1);
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		assertEquals(1, shadowOf(nm).size());
		// Peeks so the install intent is still queued for getNextStartedActivity below. It is
		// started only once the download has finished.
		waitFor("download done", () -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return i != null && Intent.ACTION_VIEW.equals(i.getAction());
		});
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// 4096 bytes is the size served when the test sets no other size.
		assertEquals(4096, new java.io.File(install.getData().getPath()).length());
		assertEquals("下载完成,点击安装", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
	}

	/** Downloads the first game of the download tab as the player does; returns the install offer. */
	private Intent downloadFirstGame() {
		enter();
		ListView list = tab(R.id.gr_personcenter_bbs, R.id.gr_listview_fragment_download);
		list.getAdapter().getView(0, null, list).findViewById(R.id.gr_btn_download).performClick();
		inWindows(R.id.gr_download_sure).performClick();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(GrDownLoadGameService.class, start).create().startCommand(0, 1);
		waitFor("download done", () -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return i != null && Intent.ACTION_VIEW.equals(i.getAction());
		});
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void aGameOfAWholeTenthOfAMegabyteShowsItsSizeWhileDownloading() {
		GameBackend.setGameApkSize(100000); // "0.1" MB: fewer than two decimals
		assertEquals(100000, new java.io.File(downloadFirstGame().getData().getPath()).length());
	}

	@Test
	public void aPartFileIsReplacedWhenTheServerSendsTheWholeGame() throws Exception {
		java.io.File part = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "game.apk"); // no SD card here
		java.nio.file.Files.write(part.toPath(), new byte[1000]); // an earlier download stopped after 1000 bytes
		// The server ignores the Range header and sends the whole file from byte 0. Appending to
		// the 1000-byte part would give 5096 bytes, not 4096.
		GameBackend.setRangeIgnored(true);
		java.io.File apk = new java.io.File(downloadFirstGame().getData().getPath());
		// The download goes to the same path as the part file, not a new file.
		assertEquals(part.getCanonicalPath(), apk.getCanonicalPath());
		byte[] got = java.nio.file.Files.readAllBytes(apk.toPath());
		assertEquals(4096, got.length);
		// An APK is a ZIP archive and starts with "PK", so the file begins with the server's bytes
		// rather than the 1000 zero bytes left from before.
		assertEquals("PK", new String(got, 0, 2, "ISO-8859-1"));
	}

	@Test
	public void bbsMenuOpensItsPagesFromTheServersLinks() {
		login();
		GrControlCenter.getInstance().enterAppBBS(activity);
		centre = openControlCenter();
		// The link opened comes from the server's reply, not from the layout.
		centre.findViewById(R.id.gr_home_game_exchange).performClick();
		Intent view = shadowOf(centre).getNextStartedActivity();
		assertEquals("http://cdn.gamesdk.example/page/exchange.html", view.getDataString());
	}
}
