/*
 * Sends HTTP GET requests whose query string carries a seconds timestamp and URL-encoded
 * parameters, and reads a 200 response body into a string. activateGame chains sendGETRequest and
 * readJson and returns null if either step fails. The singleton keeps the context from the first
 * getInstance call and uses it to store the activation flag.
 */
package com.solsavio.statistics.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class GetDataImpl {

	private Context context;

	private static GetDataImpl mDataImpl;

	private GetDataImpl(Context context) {
		this.context = context;
	}

	public static GetDataImpl getInstance(Context context) {
		if (mDataImpl == null) {
			mDataImpl = new GetDataImpl(context);
		}

		return mDataImpl;
	}

	private String getJson(String json) {
		return json;
	}

	/**
	 * Lines are joined without their line breaks, so a multi-line body comes back as one line. A
	 * read error returns null, and the finally block still closes both the reader and the stream.
	 */
	public static String readJson(InputStream in) {
		// 把输入流读成字符串
		if (in == null)
			return null;
		BufferedReader reader = null;
		String jsonStr = null;
		StringBuilder builder = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(in));
			// 每次读取一行
			String line = "";
			try {
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			jsonStr = builder.toString();
		} catch (Exception e) {

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return jsonStr;
	}

	/**
	 * 激活游戏
	 * 
	 * @param url
	 * @param params
	 * @param isNotify
	 * @return
	 */
	public String activateGame(String url, Map<String, String> params,
			boolean isNotify) {

		InputStream in = sendGETRequest(url, params, isNotify);
		String jsonStr = null;
		if (in == null)
			return jsonStr;
		else
			jsonStr = readJson(in);
		return jsonStr;
	}

	public void online(String url) {
		InputStream stream = null;
		if (stream == null || readJson(stream) == null) {
		}
	}

	/**
	 * 发送Get请求 t=时间戳&name=value&name=value
	 * 
	 * @param uri
	 * @return 当响应码为200时，返回服务器返回的输入流。
	 * 
	 * */
	public InputStream sendGETRequest(String uri, Map<String, String> params,
			boolean isNotify) {
		InputStream is = null;
		try {
			StringBuilder strBuilder = new StringBuilder(uri);
			strBuilder.append("?");
			// The first ten digits of the millisecond clock are the seconds value while it has 13
			// digits, so 1234567890123 becomes 1234567890.
			strBuilder.append("t="
					+ new StringBuilder(System.currentTimeMillis() + "")
							.toString().substring(0, 10) + "&");

			// params must be non-null. Each value is URL-encoded with the platform default
			// encoding, and keys are appended as they are.
			Iterator<Entry<String, String>> iterator = params.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				strBuilder.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(entry.getValue())).append("&");

			}
			// Removes the trailing ampersand. The timestamp always adds one, so with no params the
			// query is just t=seconds.
			strBuilder.deleteCharAt(strBuilder.length() - 1);

			String url = strBuilder.toString();

			URL realUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) realUrl
					.openConnection();
			// The WebView default user agent needs API 17, so older devices get a fixed string
			// instead. Both variants append GrAPI's getVersion value.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				String userAgent = WebSettings
						.getDefaultUserAgent(GrBaseInfo.gContext)
						+ "; SHGR SolsavioGame/" + GrAPI.getInstance().getVersion();
				conn.setRequestProperty("User-Agent", userAgent);

			} else {
				String userAgent = "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17"
						+ " (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; SHGR SolsavioGame/"
						+ GrAPI.getInstance().getVersion();
				conn.setRequestProperty("User-Agent", userAgent);
			}
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			// This first getResponseCode call sends the request. The next call reads the cached
			// code and does not send it again.
			Log.i("feng","ResponseCode:" + conn.getResponseCode() );
			// Only a 200 response returns a stream, and only then is the activation flag stored,
			// if isNotify is set. Any other status or any exception, such as a malformed URL or a
			// timeout, returns null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 激活成功，写入激活标志
				if (isNotify)
					Util.setActivateFlag("yes", context);

				is = conn.getInputStream();

				return is;
			}
		} catch (Exception e) {

		}
		return is;
	}

}
