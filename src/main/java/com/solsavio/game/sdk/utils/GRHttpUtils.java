package com.solsavio.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.solsavio.mobile.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class GRHttpUtils {

	/**
	 * Applies separately to connecting and to each read, in milliseconds.
	 */
	private static final int TIMEOUT = 20000;

	/** application 的 meta-data 整数值, 没有时为 0 */
	public static int getIntFromMetaData(Context context, String key) {
		try {
			// Bundle.getInt gives 0 for a missing key or a text value. Null meta-data throws and
			// also gives 0.
			return getMetaData(context).getInt(key);
		} catch (Exception e) {
			return 0;
		}
	}

	/** application 的 meta-data 值的文本 (数字值也转成文本), 没有时为 "" */
	public static String getStringFromMetaData(Context context, String key) {
		try {
			Object value = getMetaData(context).get(key);
			// Numbers become their text, for example 123 gives "123".
			return value == null ? "" : String.valueOf(value);
		} catch (Exception e) {
			return "";
		}
	}

	private static Bundle getMetaData(Context context) throws Exception {
		return context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
	}

	/** GET url?k=v&... (参数 URL 编码), 返回响应内容; 失败返回 "" */
	public static String httpGet(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// The first pair has no leading "&". Null values become "null". For example,
				// {a:"1", b:"x y"} gives a=1&b=x+y, in map iteration order.
				query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			// A url already holding "?" gets "&". For example, "…/p?x=1" plus a=1 gives
			// "…/p?x=1&a=1". Empty params leave a trailing separator.
			conn = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// An HTTP error status throws here, so the method returns "".
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1;)
				out.write(buf, 0, n);
			in.close();
			// The response body is read as UTF-8.
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.e("GRHttpUtils", "httpGet " + url + " failed: " + e);
			return "";
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
