package com.solsavio.mobile.log;

import android.os.Environment;

import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.HttpCallResult;
import com.solsavio.sdk.net.HttpUtility;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * 上传 GrPlatformApplication 写下的崩溃日志（crash_*.html），上传成功的删除
 */
public class GrUploadLog {
	private static final String UPLOAD_URL = "http://api.gamesdk.example/api/crash.php";

	public static synchronized void uploadLogFile() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "com.solsavio.mobile").listFiles();
		if (files == null) {
			return;
		}
		HttpUtility http = new HttpUtility();
		for (File f : files) {
			String name = f.getName();
			if (!name.startsWith("crash_") || !name.endsWith(".html")) {
				continue;
			}
			try {
				String content = new String(Files.readAllBytes(f.toPath()), "utf-8");
				String parameter = "do=crash&appid=" + GrBaseInfo.gAppId + "&filename=" + name
						+ "&content=" + URLEncoder.encode(content, "utf-8");
				HttpCallResult result = http.callHttpRequestAndResponse(UPLOAD_URL, "utf8", parameter,
						HttpUtility.HttpMethod.POST);
				Log.i("GrUploadLog", name + " : " + result.state + " " + result.result);
				if (result.state == HttpUtility.CALLRESULT_OK && "1".equals(result.result)) {
					f.delete();
				}
			} catch (Exception e) {
				Log.e("GrUploadLog", "upload " + name + " failed: " + e);
			}
		}
	}
}
