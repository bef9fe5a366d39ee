package com.solsavio.mobile.netControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.statistics.util.Util;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载游戏公告图片。缓存（SolsavioDownload/<游戏id>）与服务器上的大小一致时只通知 h 显示缓存，
 * 否则下载后在界面线程回调
 */
public class GrDownUtil {

	public interface OnDownCompelet {
		void downCompelet(String address, Object bitmap, int length, Context ctx);
	}

	public static void down(final Context ctx, final Handler h, final int what, final String url,
			final OnDownCompelet cb) {
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(() -> {
			Bitmap bitmap = null;
			int length = 0;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				length = conn.getContentLength();
				File cache = new File(Environment.getExternalStorageDirectory(), "SolsavioDownload/"
						+ Util.getIntFromMetaData(ctx, "SOLSAVIO_GAME_ID"));
				if (cache.exists() && length > 0 && length == ImageUtils.getIntKeyForValue(ctx, "solsavio_image_length")) {
					h.sendEmptyMessage(what);
					return;
				}
				bitmap = BitmapFactory.decodeStream(conn.getInputStream());
			} catch (Exception e) {
				Log.e("GrDownUtil", "down " + url + " : " + e);
			} finally {
				if (conn != null) conn.disconnect();
			}
			final Bitmap result = bitmap;
			final int len = length;
			h.post(() -> cb.downCompelet(url, result, len, ctx));
		});
	}
}
