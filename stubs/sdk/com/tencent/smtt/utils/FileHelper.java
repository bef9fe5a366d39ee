// Stand-in for Tencent X5/TBS (browser engine, not available here): file helpers for the TBS folder on external storage.
package com.tencent.smtt.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileHelper {
	public static OutputStream openOutputStream(File file) throws IOException {
		file.getParentFile().mkdirs();
		return new FileOutputStream(file);
	}

	public static boolean isStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static File getStorageDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "tbs");
		dir.mkdirs();
		return dir;
	}
}
