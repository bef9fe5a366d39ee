package com.solsavio.mobile.base;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.solsavio.statistics.util.Util;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 设备基本信息，登录后上报
 */
public class PhoneBaseInfoHelper {

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A SecurityException without phone-state permission, or a null id, gives "".
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	// WIFI / MOBILE，无网络时为 ""
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The type name, for example "WIFI" or "MOBILE".
		return info == null ? "" : info.getTypeName();
	}

	// cpu 最高频率，单位 KHz
	public static String getMaxCpuFreq() {
		try {
			// First line of the sysfs file. For example, "1800000" means 1.8 GHz. An unreadable
			// file gives "".
			BufferedReader reader = new BufferedReader(new FileReader(
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			String freq = reader.readLine();
			reader.close();
			return freq == null ? "" : freq.trim();
		} catch (Exception e) {
			return "";
		}
	}

	public static int getNumCores() {
		// The count available to the VM when called.
		return Runtime.getRuntime().availableProcessors();
	}

	public static String getTotalMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Formatted text such as "3.72 GB", not a number to parse.
		return Formatter.formatFileSize(context, mi.totalMem);
	}

	// [0] 机型，[1] Android 版本
	public static String[] getSysVersion(Context context) {
		return new String[] { Build.MODEL, Build.VERSION.RELEASE };
	}

	// 崩溃日志文件名用的设备标识，context 可能为空
	public static String getPhoneId(Context context) {
		return context == null ? "unknown" : Util.getDeviceParams(context);
	}
}
