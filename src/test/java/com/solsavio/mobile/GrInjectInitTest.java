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
import java.nio.file.Files;

/** The hot-fix loader, as a caller calls it (the app itself does not). */
@RunWith(RobolectricTestRunner.class)
public class GrInjectInitTest extends AppTestSupport {

	@Test
	public void initWithNoDexShippedCopiesAndLoadsNothing() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		GrInjectInit.init(context);
		long end = System.currentTimeMillis() + 500;
		waitFor("the copy thread's reply", () -> System.currentTimeMillis() > end);
		assertFalse(new File(context.getFilesDir(), "assets_classes").exists());
		assertFalse(ImageUtils.getStringKeyForBoolValue(context, "solsavio_hotfix_open"));
	}

	@Test
	public void downloadFetchesTheFileIntoTheFolderAndABadUrlGetsNothing() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fix");
		assertFalse(GrInjectInit.downlaodFile("nohttp://cdn.gamesdk.example/files/game.apk", dir.getPath(), "fix.apk"));
		assertFalse(new File(dir, "fix.apk").exists());

		assertTrue(GrInjectInit.downlaodFile("http://cdn.gamesdk.example/files/game.apk", dir.getPath(), "fix.apk"));
		assertEquals(4096, Files.size(new File(dir, "fix.apk").toPath()));
	}
}
