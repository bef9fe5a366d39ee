package com.solsavio.mobile;

import static org.junit.Assert.*;

import android.os.Environment;

import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.tencent.tmgp.lytxfsdj.fs.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import stubs.GameBackend;

/**
 * Crash reports: the handler is called as the JVM calls it for an uncaught exception (a real one would end the test
 * JVM); it writes the crash file and GrUploadLog sends it to the backend, which keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest extends AppTestSupport {

	@Test
	public void appStartInstallsTheHandlerThatWritesAndUploadsTheCrashFile() {
		startApp();
		settle();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// startApp must have installed the application as the default handler.
		assertSame(GrPlatformApplication.getApp(), handler);

		// The thread is never started; only its name reaches the handler.
		handler.uncaughtException(new Thread("game"), new IllegalStateException("boom in the game"));

		String prefix = "crash_" + PhoneBaseInfoHelper.getPhoneId(activity) + "_";
		assertUploaded(prefix, "boom in the game");
	}

	@Test
	public void mobilePlatformApplicationReportsForACaller() {
		startApp();
		settle();
		// Saved and restored so that this test's handler does not carry over into later tests.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			MobilePlatformApplication app = MobilePlatformApplication.getApp();
			assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
			app.uncaughtException(new Thread("caller"), new IllegalArgumentException("boom for a caller"));
			assertUploaded("crash_" + PhoneBaseInfoHelper.getPhoneId(activity) + "_", "boom for a caller");
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/** Named as the application in a manifest, each class is made as Android makes it: by its public no-argument constructor. */
	@Test
	public void androidCanCreateEitherApplicationClass() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			for (Class<?> app : new Class<?>[] {GrPlatformApplication.class, MobilePlatformApplication.class}) {
				// Fails if either class loses its public no-argument constructor.
				assertTrue(new android.app.AppComponentFactory().instantiateApplication(getClass().getClassLoader(), app.getName())
						.getClass() == app);
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/**
	 * The crash files with the trace reached the backend (the caller's handler also hands on to the one it found, which
	 * writes its own), and the uploaded files are gone from the crash folder.
	 */
	private static void assertUploaded(String prefix, String message) {
		Map<String, String> logs = GameBackend.crashLogs();
		assertFalse(logs.isEmpty());
		for (Map.Entry<String, String> log : logs.entrySet()) {
			// Each uploaded name must have the form crash_<phone id>_...html.
			assertTrue(log.getKey(), log.getKey().startsWith(prefix) && log.getKey().endsWith(".html"));
			assertTrue(log.getValue(), log.getValue().contains(message));
		}
		File[] left = new File(Environment.getExternalStorageDirectory(), "com.solsavio.mobile").listFiles(
				(d, name) -> name.startsWith("crash_"));
		// After upload, no crash_ file may remain in the crash folder.
		assertEquals(0, left.length);
	}
}
