package com.solsavio.mobile.service;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.sdk.net.HttpUtility;
import com.solsavio.sdk.net.service.BaseService;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.statistics.util.Util;

/**
 * 上传用户手机上安装的应用列表
 */
public class GrAppInfoService extends BaseService {

	private Activity mActivity;

	public GrAppInfoService(Activity activity) {
		mActivity = activity;
	}

	public void getAppInfoThread() {
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// 用户安装的应用（不含系统应用）的包名，逗号分隔
				StringBuilder apps = new StringBuilder();
				for (PackageInfo info : mActivity.getPackageManager().getInstalledPackages(0)) {
					if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
						if (apps.length() > 0) {
							apps.append(',');
						}
						apps.append(info.packageName);
					}
				}
				String appid = GRHttpUtils.getIntFromMetaData(mActivity, "SOLSAVIO_GAME_ID") + "";
				String mtype = ImageUtils.getIntKeyForValue(mActivity, "solsavio_login_platformType") + "";
				long time = System.currentTimeMillis() / 1000;
				String parameter = "sign=" + MD5.getMD5String(appid + time + mtype)
						+ "&time=" + time + "&appid=" + appid + "&mtype=" + mtype
						+ "&device_id=" + Util.getDeviceParams(mActivity)
						+ "&applist=" + apps;
				callHttpRequestAndResponse(UPDATA_USERAPPINFO, "utf8", parameter,
						HttpUtility.HttpMethod.POST);
			}
		});
	}
}
