/*
 * Copies a text file bundled in the app's assets into the app's private files directory, saved
 * under a Java source file name. Callers get the shared instance from getInstance and call
 * createPackage. That call hands off to wirteData, which opens the asset through getInputStr and
 * streams it into a FileOutputStream. Failures are only logged, so the caller gets no sign of
 * success or failure.
 */
package com.solsavio.mobile.createpackage;

import android.app.Activity;
import android.content.res.AssetManager;

import com.solsavio.mobile.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GrCreatePackage {

	private final String TAG = "GrCreatePackage";
	
	private static GrCreatePackage mCreatePackage;
	
	/**
	 * 获取单例的实体
	 * @return
	 */
	public static synchronized GrCreatePackage getInstance() {
		// Creation is lazy and the method is synchronized, so concurrent first calls still produce
		// a single instance.
		if (mCreatePackage == null) {
			mCreatePackage = new GrCreatePackage();
		}
		return mCreatePackage;
	}
	
	/**
	 * 创建类
	 * @param activity
	 */
	public void createPackage(Activity activity) {
		wirteData(activity);
	}
	
	/**
	 * 写入文件
	 * @param activity
	 */
	private void wirteData(Activity activity) {
		// Both streams are try-with-resources, so they close in reverse order when the block ends,
		// even if a read or write throws. FileOutputStream truncates, so a file already at that
		// path is replaced.
		try (InputStream is = getInputStr(activity);
			OutputStream os = new FileOutputStream(activity.getFilesDir() +
					 "/WXPayEntryActivity.java")) {
			byte[] buffer = new byte[1024];
			int bytesRead=0;
			
			// read returns how many bytes it actually filled, for example 300 on a short final
			// chunk, so only that many bytes are written instead of the whole 1024-byte buffer.
			while ((bytesRead = is.read(buffer)) != -1) {
				os.write(buffer,0,bytesRead);
			}
			Log.i(TAG,"写入完成！");
		} catch (FileNotFoundException e) {
			Log.i(TAG,"IO异常！");
			e.printStackTrace();
		} catch (IOException e) {
			Log.i(TAG,"IO异常！");
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取输出文件
	 * @param activity
	 * @return
	 */
	private File getOutputFile(Activity activity) {
		String packageName = activity.getPackageName();
		packageName = packageName.replace(".", "/");
		String desPath = packageName+"/wxapii/";
		File desFile = new File(desPath);
		Log.i(TAG,"desPath="+desPath);
		if (!desFile.exists()) {
			desFile.mkdir();
		}
		File dirFile = new File("");
		Log.i(TAG,"dirFile="+dirFile.toString());
		
		return dirFile;
	}
	
	/**
	 * 获取输入流
	 * @param activity
	 * @return
	 */
	private InputStream getInputStr(Activity activity) {
		AssetManager assetManager = activity.getAssets();
		
		InputStream inputStream = null;
		try {
			// When the asset cannot be opened, the exception is logged and swallowed, and the
			// method returns null.
			inputStream = assetManager.open("WXPayEntryActivity.txt");
		} catch (IOException e) {
			Log.i(TAG,"出异常了");
		}
		
		return inputStream;
	}
}
