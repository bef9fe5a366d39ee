package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.view.GrOnlineServiceDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends JobTestSupport {

	private static final String KF = "http://cdn.gamesdk.example/page/kf.html", QQ = "http://cdn.gamesdk.example/page/qq.html";

	private static void installQQ() {
		// Registering a package under this name is what makes the SDK see the app as installed.
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
	}

	private GrOnlineActivity openOnline() {
		// This consumes the next started intent, which must be for GrOnlineActivity.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GrOnlineActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(GrOnlineActivity.class, i).setup().get();
	}

	/** The page loaded in the web view, and the close button after the page has finished. */
	private static View loaded(View root, int webId, int closeId, String url) {
		WebView web = root.findViewById(webId);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The shadow loads nothing, so the page finish is fired by hand. The close button's state
		// is set after it.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		return root.findViewById(closeId);
	}

	@Test
	public void js53OnlineOpensThePageWithACloseButton() {
		login();
		new WebViewJsInterfaceImp(activity).gr53Online(KF);
		// settle lets the call's work on the SDK thread and the looper finish before the started
		// activity is read.
		settle();
		GrOnlineActivity online = openOnline();
		View close = loaded(online.getWindow().getDecorView(), com.tencent.tmgp.lytxfsdj.fs.R.id.gr_online_webview, com.tencent.tmgp.lytxfsdj.fs.R.id.gr_close_btn, KF);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertTrue(online.isFinishing());
	}

	@Test
	public void jsQQOnlineNeedsQQ() {
		login();
		new WebViewJsInterfaceImp(activity).grQQOnline(QQ);
		settle();
		// Without the package there is only a toast, and no activity starts.
		assertEquals("请安装QQ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		installQQ();
		new WebViewJsInterfaceImp(activity).grQQOnline(QQ);
		settle();
		GrOnlineActivity online = openOnline();
		// The close button is hidden on the page opened through the installed app.
		assertEquals(View.GONE, loaded(online.getWindow().getDecorView(), com.tencent.tmgp.lytxfsdj.fs.R.id.gr_online_webview, com.tencent.tmgp.lytxfsdj.fs.R.id.gr_close_btn, QQ).getVisibility());
	}

	/** The web page's file chooser, answered by the picture picker with this picked item. */
	private static Uri[] choose(GrOnlineActivity online, Uri picked) {
		WebView web = online.findViewById(com.tencent.tmgp.lytxfsdj.fs.R.id.gr_online_webview);
		List<Uri[]> answers = new ArrayList<>();
		shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
		Intent pick = shadowOf(online).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picker answers with the picked item, as if the user chose it.
		shadowOf(online).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// The chooser callback must be answered exactly once, even when nothing can be sent.
		assertEquals(1, answers.size());
		return answers.get(0);
	}

	@Test
	public void pictureWithNoFilePathOrThatCannotBeCompressedAnswersTheChooserWithNothing() throws Exception {
		login();
		new WebViewJsInterfaceImp(activity).gr53Online(KF);
		settle();
		GrOnlineActivity online = openOnline();
		// A content URI with no file path behind it gets an empty answer.
		assertEquals(0, choose(online, Uri.parse("content://media/external/images/media/1")).length);

		File picture = File.createTempFile("picked", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A storage folder under /dev/null can't be created, so saving the compressed picture
		// fails.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/dev/null/sdcard"));
		assertEquals(0, choose(online, Uri.fromFile(picture)).length);
	}

	@Test
	public void pageLinkToAnAppThatIsNotInstalledKeepsThePage() {
		login();
		new WebViewJsInterfaceImp(activity).gr53Online(KF);
		settle();
		GrOnlineActivity online = openOnline();
		// With this on, startActivity throws when no activity handles the intent.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		WebView web = online.findViewById(com.tencent.tmgp.lytxfsdj.fs.R.id.gr_online_webview);
		// The link counts as handled, and the page stays open.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mqqwpa://im/chat?chat_type=wpa&uin=10000"));
		assertFalse(online.isFinishing());
	}

	private View serviceDialog(int type) {
		GrOnlineServiceDialogFragment f = new GrOnlineServiceDialogFragment(type);
		// The tag holds the type, so a later findFragmentByTag can find the fragment.
		f.show(activity.getFragmentManager(), "kf" + type);
		settle();
		return f.getView();
	}

	@Test
	public void onlineServiceDialogLoadsTheServiceOrQQPageByType() {
		login();
		// The service page URL is stored after login.
		assertEquals(KF, ImageUtils.getStringKeyForValue(activity, "solsavio_kfaddress_url"));
		assertEquals(View.VISIBLE, loaded(serviceDialog(0), R.id.gr_webview_online_service, R.id.gr_online_close_btn, KF).getVisibility());
		// Type 2 without the package falls back to the service page with its close button.
		assertEquals(View.VISIBLE, loaded(serviceDialog(2), R.id.gr_webview_online_service, R.id.gr_online_close_btn, KF).getVisibility());
		installQQ();
		// With the package, type 2 loads the other page and hides the close button.
		View qq = loaded(serviceDialog(2), R.id.gr_webview_online_service, R.id.gr_online_close_btn, QQ);
		assertEquals(View.GONE, qq.getVisibility());
	}

	@Test
	public void pageUploadOpensThePickerAndIsAnsweredWhenTheImageCannotBeSaved() throws Exception {
		login();
		File temp = new File(Environment.getExternalStorageDirectory(), "QWB/temp");
		temp.getParentFile().mkdirs();
		// A plain file where the QWB/temp folder would go makes saving the picked image fail.
		assertTrue("storage not writable: a file where the folder goes", temp.createNewFile());
		WebView web = serviceDialog(0).findViewById(R.id.gr_webview_online_service);
		List<Uri[]> answers = new ArrayList<>();
		assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null));
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(temp.getParent(), "photo.png"))));
		assertEquals(1, answers.size());
		// The chooser is answered, but with nothing.
		assertEquals(0, answers.get(0).length);
	}

	@Test
	public void linkToAnAppThatIsNotInstalledKeepsTheServicePage() {
		login();
		WebView web = serviceDialog(0).findViewById(R.id.gr_webview_online_service);
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mqqwpa://im/chat?uin=1"));
		// The service dialog is still showing.
		assertTrue(((DialogFragment) activity.getFragmentManager().findFragmentByTag("kf0")).getDialog().isShowing());
	}

	@Test
	public void roleDataGoesToTheServerAndEnteringTheGameFetchesTheServicePhone() {
		login();
		// The arguments are positional. Here "3" is the dataType, "s1" the server, "r100" the role
		// and "1700000000" a time.
		new WebViewJsInterfaceImp(activity).grSubmitExtendData("3", "s1", "一区", "勇者", "10", "r100", "50", "1700000000",
				"g1", "公会", "1", "会长", "999", "2", "战士", "1", "3", "队长", "1", "4", "成员");
		settle();
		// Role data is posted in the background.
		waitFor("role data", () -> !GameBackend.received("/getUserInfo.php").isEmpty());
		Map<String, String> role = GameBackend.received("/getUserInfo.php").get(0);
		assertEquals("3", role.get("dataType"));
		assertEquals("r100", role.get("roleID"));
		assertEquals("s1", role.get("serverID"));
		// Entering the game (dataType 3) also requests player info for that role.
		waitFor("player info", () -> GameBackend.received("/api/kf.php").stream().anyMatch(p -> "r100".equals(p.get("roleId"))));
		settle();
		// The reply's service phone and URL are stored.
		assertEquals("4000000000", ImageUtils.getStringKeyForValue(activity, "solsavio_kfaddress_phonenum"));
		assertEquals(KF, ImageUtils.getStringKeyForValue(activity, "solsavio_kfaddress_url"));

		int sent = GameBackend.received("/getUserInfo.php").size();
		// A time that isn't a number makes the call send nothing.
		new WebViewJsInterfaceImp(activity).grSubmitExtendData("3", "s1", "一区", "勇者", "10", "r100", "50", "not a time",
				"g1", "公会", "1", "会长", "999", "2", "战士", "1", "3", "队长", "1", "4", "成员");
		settle();
		assertEquals(sent, GameBackend.received("/getUserInfo.php").size());
	}
}
