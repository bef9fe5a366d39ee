package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.SolsaVioVisionUpdate;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.service.GrCheckEnvironment;
import com.solsavio.mobile.service.GrVersionUpdateNotify;
import com.solsavio.mobile.service.GrVersionUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.GameBackend;

/**
 * The in-game update check: none, optional (1) or forced (2), the download service and its
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest extends JobTestSupport {

	/**
	 * Result codes from the update callback, in the order they came.
	 */
	private final List<Integer> codes = new ArrayList<>();

	private AlertDialog check(int updateType) {
		GameBackend.setUpdateType(updateType);
		ShadowProcess.setPid(4321); // the update uses the pid as its notification id; Robolectric's is 0, no device's is
		login();
		new SolsaVioVisionUpdate(activity, new SolsaVioCallBackListener.OnCallbackListener() {
			@Override
			public void callback(int resultCode) {
				codes.add(resultCode);
			}
		}).checkUpdte(activity);
		// Ends on whichever comes first: a callback code or an update dialog.
		waitFor("update answer", () -> !codes.isEmpty() || topDialog() instanceof AlertDialog);
		return topDialog() instanceof AlertDialog ? (AlertDialog) topDialog() : null;
	}

	/**
	 * Each poll moves the main looper 20 ms ahead, past the download's 10 ms posts. The install is
	 * an ACTION_VIEW start, which is peeked so the caller can still take it.
	 */
	private static void waitForInstallOffer() {
		waitFor("install offered", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the download reports 10 ms after each step
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return i != null && Intent.ACTION_VIEW.equals(i.getAction());
		});
	}

	private NotificationManager notifications() {
		return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
	}

	@Test
	public void noNewerVersionAnswersMinus200() {
		// No newer version gives -200 and no dialog.
		assertNull(check(0));
		assertEquals(List.of(-200), codes);
	}

	@Test
	public void normalUpdateDownloadsWithANotificationAndOffersTheInstall() {
		AlertDialog d = check(1);
		assertEquals("更新提示", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString().contains("9.9.9"));
		// Only the optional update offers the negative button.
		assertTrue(d.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// Accepting an optional update answers -205; the game keeps running.
		assertEquals(List.of(-205), codes);

		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GrVersionUpdateService.class.getName(), start.getComponent().getClassName());
		// Robolectric records the service start but does not run it, so the service is built and
		// started by hand.
		Robolectric.buildService(GrVersionUpdateService.class, start).create().startCommand(0, 1);
		String account = GrAPI.getInstance().grGetAccount(activity);
		// The personal centre still opens and shows the account while the download runs.
		GrAPI.getInstance().grEnterPersonalCenter(activity, null);
		assertEquals(account, ((TextView) openControlCenter().findViewById(R.id.gr_current_account)).getText().toString());
		waitForInstallOffer();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/grcommplatform/downapp/游戏新版本_9.9.9.apk"));
		assertEquals(8192, new File(install.getData().getPath()).length());
		Notification done = shadowOf(notifications()).getAllNotifications().get(0);
		// The finished notification keeps a tap target.
		assertNotNull(done.contentIntent);
	}

	@Test
	public void cancelFromTheNotificationStopsTheDownload() throws Exception {
		AlertDialog d = check(1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(GrVersionUpdateService.class, start).create().startCommand(0, 1);
		// The notification id travels in the start intent; -1 only if it is missing.
		int notifyId = start.getIntExtra("notifyId", -1);
		Notification downloading = null;
		// Waits for the downloading notification, up to 20 s of real time. When idle, the test
		// sleeps and moves the clock so the next post comes due. Otherwise it runs one task at a
		// time, so the download is caught before it ends.
		for (long end = System.currentTimeMillis() + 20000; downloading == null && System.currentTimeMillis() < end; ) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(10);
				ShadowSystemClock.advanceBy(Duration.ofMillis(10)); // the download's messages are posted 10 ms ahead
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask(); // one progress message at a time: the download is still on
			}
			downloading = shadowOf(notifications()).getNotification(notifyId);
		}
		Intent cancel = shadowOf(downloading.contentIntent).getSavedIntent();
		// nd2downfinishFlag false marks this intent as the cancel for an unfinished download.
		assertFalse(cancel.getBooleanExtra("nd2downfinishFlag", true));
		// Robolectric does not fire pending intents, so the receiver is given the saved intent
		// directly.
		new GrVersionUpdateNotify().onReceive(RuntimeEnvironment.getApplication(), cancel);
		assertNull(shadowOf(notifications()).getNotification(notifyId));
		// The download's entry in mMap is gone as well as its notification.
		assertFalse(GrVersionUpdateService.mMap.containsKey(notifyId));
		// No install is offered after a cancel.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	/** Accepts the optional update and asks the update service for it; returns the service's start (not yet run). */
	private Intent acceptUpdate() {
		check(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void aFailedDownloadLetsGoOfItsConnectionAndFile() throws Exception {
		GameBackend.setFilesGone(true);
		Intent start = acceptUpdate();
		Robolectric.buildService(GrVersionUpdateService.class, start).create().startCommand(0, 1);
		int notifyId = start.getIntExtra("notifyId", -1);
		// Only the file name is kept, to match against the targets of open descriptors.
		String apk = new File(start.getStringExtra("sdCardPath")).getName();
		// the connection is listed before its request goes out: once the stand-in has the request, it is listed or let go
		waitFor("download over, connection let go", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Integer task = GrVersionUpdateService.mMap.get(notifyId);
			// The connection is listed before its request is sent. So once the request is seen, a
			// null lookup means it was let go.
			return task != null && !GameBackend.received("/files/update.apk").isEmpty()
					&& GrCheckEnvironment.getInsatnce().getURLConnection(task) == null;
		});
		// On Linux, /proc/self/fd holds one link per open descriptor of this JVM. A link that
		// closes while being read counts as no match.
		try (java.util.stream.Stream<java.nio.file.Path> fds = java.nio.file.Files.list(java.nio.file.Path.of("/proc/self/fd"))) {
			assertFalse("the APK file is closed", fds.anyMatch(fd -> {
				try {
					return java.nio.file.Files.readSymbolicLink(fd).toString().endsWith(apk);
				} catch (java.io.IOException gone) {
					return false;
				}
			}));
		}
	}

	@Test
	public void aPartFileIsReplacedWhenTheServerSendsTheWholeUpdate() throws Exception {
		Intent start = acceptUpdate();
		File apk = new File(start.getStringExtra("sdCardPath"));
		apk.getParentFile().mkdirs();
		// Leaves a 3000-byte part file. Since the server then sends the whole file from byte 0,
		// the result must be 8192 bytes and begin with the zip "PK", not 3000 + 8192 bytes.
		java.nio.file.Files.write(apk.toPath(), new byte[3000]); // an earlier download stopped after 3000 bytes
		GameBackend.setRangeIgnored(true);
		Robolectric.buildService(GrVersionUpdateService.class, start).create().startCommand(0, 1);
		waitForInstallOffer();
		byte[] got = java.nio.file.Files.readAllBytes(apk.toPath());
		assertEquals(8192, got.length);
		assertEquals("PK", new String(got, 0, 2, "ISO-8859-1"));
	}

	@Test
	public void forcedUpdateHasNoCancelIgnoresBackAndEndsTheGame() {
		AlertDialog d = check(2);
		assertEquals("重要更新", shadowOf(d).getTitle().toString());
		assertFalse(d.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		// Sends both back-key down and up. The forced dialog must stay up after both.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// A forced update answers -204 and finishes the game activity, but the download still
		// runs.
		assertEquals(List.of(-204), codes);
		assertTrue(activity.isFinishing());
		assertFalse("one process: killing it would end the download", ShadowProcess.wasKilled(4321));
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GrVersionUpdateService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(GrVersionUpdateService.class, start).create().startCommand(0, 1);
		waitForInstallOffer();
	}
}
