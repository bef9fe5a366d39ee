package com.solsavio.mobile;

import static org.junit.Assert.*;

import android.content.Context;

import com.solsavio.mobile.utils.ImageUtils;
import com.tencent.tmgp.lytxfsdj.fs.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/** The hot-fix loader, as a caller calls it (the app itself does not). */
@RunWith(RobolectricTestRunner.class)
public class GrInjectInitTest extends AppTestSupport {

	@Test
	public void initWithNoDexShippedCopiesAndLoadsNothing() throws Exception {
		// init is called with the application context.
		Context context = RuntimeEnvironment.getApplication();
		GrInjectInit.init(context);
		// waitFor needs a condition, so this one only turns true after 500 ms. The main looper
		// keeps running meanwhile, and the copy thread's reply gets that long to arrive.
		long end = System.currentTimeMillis() + 500;
		waitFor("the copy thread's reply", () -> System.currentTimeMillis() > end);
		// With no dex shipped, nothing is copied into assets_classes and the hotfix flag stays
		// false.
		assertFalse(new File(context.getFilesDir(), "assets_classes").exists());
		assertFalse(ImageUtils.getStringKeyForBoolValue(context, "solsavio_hotfix_open"));
	}

	@Test
	public void downloadFetchesTheFileIntoTheFolderAndABadUrlGetsNothing() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fix");
		// A URL without an http scheme fails before any file is created.
		assertFalse(GrInjectInit.downlaodFile("nohttp://cdn.gamesdk.example/files/game.apk", dir.getPath(), "fix.apk"));
		assertFalse(new File(dir, "fix.apk").exists());

		assertTrue(GrInjectInit.downlaodFile("http://cdn.gamesdk.example/files/game.apk", dir.getPath(), "fix.apk"));
		assertEquals(4096, Files.size(new File(dir, "fix.apk").toPath()));
	}

	/** A second download that breaks off half way (the connection drops mid-file) reports failure, not the first one's success. */
	@Test
	public void aDownloadCutOffAfterAWholeOneIsAFailure() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fix");
		assertTrue(GrInjectInit.downlaodFile("http://cdn.gamesdk.example/files/game.apk", dir.getPath(), "fix.apk"));
		// Port 0 picks a free port. The backlog of 1 is enough for the single request.
		try (ServerSocket cdn = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread server = new Thread(() -> {
				try (Socket s = cdn.accept()) {
					s.getInputStream().read(new byte[4096]);
					OutputStream out = s.getOutputStream();
					// This declares one chunk of 0x400 = 1024 bytes but never sends the closing
					// zero-size chunk, so the body ends unfinished when the socket closes.
					out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n".getBytes());
					out.write(new byte[1024]);
					out.write("\r\n".getBytes());
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			server.start();
			assertFalse(GrInjectInit.downlaodFile("http://127.0.0.1:" + cdn.getLocalPort() + "/files/game.apk", dir.getPath(), "fix.apk"));
			// Join so the reply is written and the socket closed before the ServerSocket closes.
			server.join();
		}
	}
}
