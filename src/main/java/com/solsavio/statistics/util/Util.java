package com.solsavio.statistics.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.model.StatisticsParameters;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Util {
	// 统计服务器：GET STATISTICS_URL?t=<秒>&do=activate|pay&...
	public static final String STATISTICS_URL = "http://stat.gamesdk.example/statistics.php";
	private static final String ACTIVATE_FLAG = "solsavio_activate_flag";
	private static final String DEVICE_ID = "solsavio_device_id";
	private static long lastClickTime;

	public static int getIntFromMetaData(Context context, String key) {
		return GRHttpUtils.getIntFromMetaData(context, key);
	}

	// 设备标识：IMEI，取不到时用 ANDROID_ID，再取不到用本机保存的随机 UUID
	public static String getDeviceParams(Context context) {
		// getIMEI must not return null, since only an empty result is checked.
		String id = PhoneBaseInfoHelper.getIMEI(context);
		if (id.isEmpty()) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// ANDROID_ID may be null, so both null and empty are checked.
		if (id == null || id.isEmpty()) {
			id = ImageUtils.getStringKeyForValue(context, DEVICE_ID);
			// The saved UUID is reused on later calls, so the id stays the same once stored.
			if (id.isEmpty()) {
				id = UUID.randomUUID().toString();
				ImageUtils.setSharePreferences(context, DEVICE_ID, id);
			}
		}
		return id;
	}

	// 500ms 内的第二次点击返回 true
	public static synchronized boolean isFastDoubleClick(Activity activity) {
		long time = System.currentTimeMillis();
		// One timestamp is shared by all callers. A true result does not update it: clicks at
		// 1000, 1400 and 1600 ms give false, true, false.
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isNetworkConnected(Context context) {
		return CommonFunctionUtils.isNetWorkAvailable(context);
	}

	// 激活统计，成功（HTTP 200）后由 GetDataImpl 写入激活标志，只发一次
	public static void activate(Context context) {
		// Any stored value other than "yes", or none at all, sends the activation again.
		if ("yes".equals(ImageUtils.getStringKeyForValue(context, ACTIVATE_FLAG))) {
			return;
		}
		GetDataImpl.getInstance(context).activateGame(STATISTICS_URL, getParams(context, "activate", ""), true);
	}

	public static void setActivateFlag(String flag, Context context) {
		ImageUtils.setSharePreferences(context, ACTIVATE_FLAG, flag);
	}

	public static void statisticsPay(Context context, String money, String orderid, String serverId, String date) {
		Map<String, String> params = getParams(context, "pay", serverId);
		params.put("money", money);
		params.put("orderid", orderid);
		params.put("date", date);
		GetDataImpl.getInstance(context).activateGame(STATISTICS_URL, params, false);
	}

	private static Map<String, String> getParams(Context context, String doType, String serverId) {
		StatisticsParameters sp = new StatisticsParameters();
		sp.setAgent_id(CommonFunctionUtils.getAgentId(context));
		// Missing meta-data gives 0, so appid becomes "0".
		sp.setAppid(getIntFromMetaData(context, "SOLSAVIO_GAME_ID") + "");
		sp.setServer_id(serverId);
		// LinkedHashMap keeps the parameters in this insertion order, with any pay fields added
		// after them.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("do", doType);
		params.put("appid", sp.getAppid());
		params.put("agent_id", sp.getAgent_id());
		// placeid, cplaceid and adid are not set here, so they carry the StatisticsParameters
		// defaults.
		params.put("placeid", sp.getPlaceid());
		params.put("cplaceid", sp.getCplaceid());
		params.put("adid", sp.getAdid());
		params.put("server_id", sp.getServer_id());
		params.put("device_id", getDeviceParams(context));
		return params;
	}

	public static class DensityUtil {
		public static int dip2px(Context context, float dpValue) {
			return ImageUtils.dip2px(context, dpValue);
		}
	}

	// 整屏尺寸（含虚拟按键）
	public static class GetScreenParams {
		private static DisplayMetrics getRealMetrics(Context context) {
			DisplayMetrics dm = new DisplayMetrics();
			// getRealMetrics includes the system bars, unlike getMetrics.
			getDisplay(context).getRealMetrics(dm);
			return dm;
		}

		private static Display getDisplay(Context context) {
			return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		}

		public static int getWidth(Context context) {
			return getRealMetrics(context).widthPixels;
		}

		public static int getHeight(Context context) {
			return getRealMetrics(context).heightPixels;
		}

		// 整屏比可用区域大，说明有虚拟按键
		public static boolean hasSoftKeys(Context context) {
			DisplayMetrics real = getRealMetrics(context);
			DisplayMetrics usable = new DisplayMetrics();
			getDisplay(context).getMetrics(usable);
			// Either dimension counts, so keys along the side in landscape are found too.
			return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels;
		}
	}
}
