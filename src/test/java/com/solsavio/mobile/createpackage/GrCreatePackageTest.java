package com.solsavio.mobile.createpackage;

import static org.junit.Assert.*;

import com.tencent.tmgp.lytxfsdj.fs.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GrCreatePackageTest extends AppTestSupport {

	@Test
	public void createPackageWritesTheWeChatPayEntryActivityForThisPackage() throws Exception {
		// createPackage needs a running activity.
		startApp();
		GrCreatePackage.getInstance().createPackage(activity);
		String source = new String(Files.readAllBytes(new File(activity.getFilesDir(), "WXPayEntryActivity.java").toPath()),
				StandardCharsets.UTF_8);
		// The package line is built from the running app's package name plus ".wxapi".
		assertTrue(source.startsWith("package " + activity.getPackageName() + ".wxapi;"));
		assertTrue(source.contains("public class WXPayEntryActivity extends Activity"));
	}
}
