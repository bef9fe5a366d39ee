package com.solsavio.mobile.service;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 版本更新下载入口：开始、查询连接与文件路径、取消
 */
public class GrCheckEnvironment extends GrUpdateManageAllNet {
	private static GrCheckEnvironment instance;

	public static synchronized GrCheckEnvironment getInsatnce() {
		if (instance == null) {
			instance = new GrCheckEnvironment();
		}
		return instance;
	}

	/** 开始下载，返回任务号 */
	public int startUpdate(String url, String path, boolean isReCreateFileWhenExit,
			HashMap<String, Object> header, GrUpdateHandler handler, Context context) {
		return startDownload(url, path, isReCreateFileWhenExit, header, handler, context);
	}

	/** 下载中的连接，下载结束或取消后为 null */
	public HttpURLConnection getURLConnection(int threadKey) {
		return getConnection(threadKey);
	}

	/** 取消下载 */
	public void clearUrlConnection(int threadKey, GrUpdateHandler handler) {
		stopURLConnection(threadKey, handler);
	}
}
