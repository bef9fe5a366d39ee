package com.solsavio.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.solsavio.game.sdk.utils.GRHttpUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * SDK 通用方法
 */
public class CommonFunctionUtils {

	public static void cancelDialog(Dialog dialog) {
		// Null or already dismissed dialogs are ignored, so a second call does nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	// 渠道号，application 的 meta-data，没有时为 ""
	public static String getAgentId(Context context) {
		return GRHttpUtils.getStringFromMetaData(context, "SOLSAVIO_AGENT_ID");
	}

	public static String getSiteId(Context context) {
		// "" when the meta-data key is missing. The same holds for getCorpsId.
		return GRHttpUtils.getStringFromMetaData(context, "SOLSAVIO_SITE_ID");
	}

	public static String getCorpsId(Context context) {
		return GRHttpUtils.getStringFromMetaData(context, "SOLSAVIO_CORPS_ID");
	}

	// 平台名称（渠道号）
	public static String getConfigIni(Activity activity) {
		return getAgentId(activity);
	}

	public static String getVersion(Context context) {
		try {
			// "" when the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	// 本机 IPv4 地址，没有时为 ""
	public static String getStringIPAdress(Context context) {
		try {
			// Returns the first non-loopback IPv4 in enumeration order. IPv6 is skipped. Any
			// exception, including no interfaces, gives "".
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	// "a.b.c.d" 转为数字，格式不对时为 0
	public static long ip2int(String ip) {
		String[] parts = ip.split("\\.");
		if (parts.length != 4) {
			return 0;
		}
		long result = 0;
		for (String part : parts) {
			result = (result << 8) | Long.parseLong(part);
		}
		return result;
	}

	public static boolean isNetWorkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives false.
		return info != null && info.isConnected();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Any lookup failure, not only a missing package, gives false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void exitApp(Context context) {
		// A non-Activity context does nothing. Only that activity finishes.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	// 安装下载好的 apk
	public static void install(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	// 清空目录下的文件
	public static void deleteSubFile(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Recurses first so the directory is empty before its delete. The given path itself is
			// kept. Failed deletes are ignored.
			if (f.isDirectory()) {
				deleteSubFile(f.getPath());
			}
			f.delete();
		}
	}
}
