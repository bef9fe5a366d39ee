package com.solsavio.mobile.service;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络连接
 */
public class GrBaseNet {

	/** 打开连接，失败返回 null */
	public static HttpURLConnection createConnection(Context context, URL url) {
		try {
			return (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
