package com.solsavio.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.model.CoinInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * SDK 的配置存储（唯一的 SharedPreferences 文件）、尺寸、图片下载与缓存
 */
public class ImageUtils {
	private static final String TAG = "ImageUtils";
	private static final String PREFS_NAME = "solsavio_sdk";
	// 图片缓存目录：<外部存储>/SolsavioDownload/<文件名>
	private static final String CACHE_DIR = "SolsavioDownload";

	/**
	 * Every setting in this SDK goes into this one private preferences file.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setSharePreferences(Context context, String key, String value) {
		// commit() writes synchronously on the calling thread.
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static void setSharePreferences(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	/**
	 * A missing key reads as "".
	 */
	public static String getStringKeyForValue(Context context, String key) {
		return getPrefs(context).getString(key, "");
	}

	/**
	 * A missing key reads as 0.
	 */
	public static int getIntKeyForValue(Context context, String key) {
		return getPrefs(context).getInt(key, 0);
	}

	/**
	 * A missing key reads as false.
	 */
	public static boolean getStringKeyForBoolValue(Context context, String key) {
		return getPrefs(context).getBoolean(key, false);
	}

	// 游戏币信息：未保存过时 exchange_rate 为 null
	public static void setCoinInfoToSharePreferences(Context context, CoinInfo info) {
		// All four coin fields are written in one commit, so they are stored together.
		getPrefs(context).edit().putString("coin_name", info.getName())
				.putString("coin_b_name", info.getB_name())
				.putString("coin_exchange_rate", info.getExchange_rate())
				.putInt("coin_rate", info.getRate()).commit();
	}

	/**
	 * If nothing was saved yet, the string fields are null and rate is 0.
	 */
	public static CoinInfo getCoinInfoFromSharePreferences(Context context) {
		SharedPreferences sp = getPrefs(context);
		CoinInfo info = new CoinInfo();
		info.setName(sp.getString("coin_name", null));
		info.setB_name(sp.getString("coin_b_name", null));
		info.setExchange_rate(sp.getString("coin_exchange_rate", null));
		info.setRate(sp.getInt("coin_rate", 0));
		return info;
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 rounds to the nearest pixel for positive values. Example: 3dp at density 1.5
		// gives 4.5 + 0.5 = 5 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getApplicationName(Activity activity) {
		return CommonFunctionUtils.getAppName(activity);
	}

	public static boolean isQQClientAvailable(Context context) {
		return CommonFunctionUtils.isAppInstalled(context, "com.tencent.mobileqq");
	}

	// 弹窗显示时把游戏窗口调暗，关闭后恢复
	public static void setBackGroundAlpha(PopupWindow pop, final Activity activity) {
		// Dims the activity window to half opacity while the popup is shown.
		setWindowAlpha(activity, 0.5f);
		// This replaces any dismiss listener already set on the popup.
		pop.setOnDismissListener(() -> setWindowAlpha(activity, 1f));
	}

	public static void setBackGroundAlpha(Dialog dialog, Activity activity) {
		setBackGroundAlpha(dialog, activity, 0.5f);
	}

	public static void setBackGroundAlpha(Dialog dialog, final Activity activity, float alpha) {
		setWindowAlpha(activity, alpha);
		// Replaces any existing dismiss listener. Alpha is always restored to 1, whatever value
		// was used to dim.
		dialog.setOnDismissListener(d -> setWindowAlpha(activity, 1f));
	}

	private static void setWindowAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	// 后台下载图片，存入缓存，再在界面线程显示
	public static void downLoadAndSetBitmap(int position, final ImageView imageView, ViewGroup parent,
			final String fileName, final String url) {
		// Runs on the single SDK worker thread, so a download waits behind any SDK task queued
		// before it.
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(() -> {
			try (InputStream in = new URL(url).openStream()) {
				final Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					addImageToCache(bitmap, fileName);
					// The bitmap is set through post() because views may only be touched on the UI
					// thread.
					imageView.post(() -> imageView.setImageBitmap(bitmap));
				}
			} catch (Exception e) {
				// Failures are only logged, and the ImageView keeps its current content.
				Log.e(TAG, "download " + url + " : " + e);
			}
		});
	}

	public static void addImageToCache(Bitmap bitmap, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), CACHE_DIR);
		dir.mkdirs();
		// An existing cached file with the same name is overwritten. PNG at quality 100 keeps the
		// image lossless.
		try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			Log.e(TAG, "cache " + fileName + " : " + e);
		}
	}
}
