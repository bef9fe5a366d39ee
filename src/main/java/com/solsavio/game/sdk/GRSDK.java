package com.solsavio.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solsavio.game.sdk.plugin.SolsavioPay;
import com.solsavio.game.sdk.plugin.SolsavioUser;
import com.solsavio.game.sdk.verify.GRToken;
import com.solsavio.game.sdk.verify.GRVerify;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.sdk.net.GrRequestCallback;

/**
 * SDK核心：保存配置参数、Token，创建渠道插件，分发回调和生命周期
 */
public class GRSDK {

	private static GRSDK instance;

	public Application application;
	public GRSDKParams developInfo;

	private Activity context;
	private boolean isSplashActivity;
	private GRSDKListener listener;
	private GRActivityCallback activityCallback;
	private GRAddNewCallBack.GetTokenData tokenCallBack;
	private GRToken uToken;
	private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	/**
	 * Lazily created on first call. Every caller shares this one instance.
	 */
	public static GRSDK getInstance() {
		if (instance == null) {
			instance = new GRSDK();
		}
		return instance;
	}

	/**
	 * 读取application的meta-data作为配置参数
	 */
	public void onAppAttachBaseContext(Application app, Context base) {
		// Stays null when the lookup fails. GRSDKParams then holds no keys, and every getter
		// returns "" or 0.
		Bundle metaData = null;
		try {
			metaData = base.getPackageManager().getApplicationInfo(base.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("solsavio", "read meta-data fail : " + e);
		}
		developInfo = new GRSDKParams(metaData);
	}

	public void onAppCreate(Application app) {
		application = app;
	}

	public void onAppConfigurationChanged(Application app, Configuration newConfig) {
		// 没有需要通知的application插件
	}

	public void setIsSplashActivity(boolean isSplashActivity) {
		this.isSplashActivity = isSplashActivity;
	}

	public void setSDKListener(GRSDKListener listener) {
		this.listener = listener;
	}

	/**
	 * 第三方登录渠道：创建用户和支付插件，完成后回调33（插件不可用时回调2）
	 */
	public void init(Activity activity) {
		// Must be set before the plugins are built, because their constructors receive
		// getContext().
		context = activity;
		SolsavioUser.getInstance().init();
		SolsavioPay.getInstance().init();
		// Only the user plugin decides the code. A failed pay plugin still reports 33.
		if (SolsavioUser.getInstance().isSupport("login")) {
			onResult(33, "init userPlugin success");
		} else {
			onResult(2, "init userPlugin fail");
		}
	}

	public Activity getContext() {
		return context;
	}

	public void setMainContext(Activity activity) {
		context = activity;
	}

	public GRSDKParams getSDKParams() {
		return developInfo;
	}

	public GRToken getUToken() {
		return uToken;
	}

	public int getAppID() {
		// 0 when the key is missing or not numeric.
		return developInfo.getInt("SOLSAVIO_GAME_ID");
	}

	public String getAppKey() {
		return developInfo.getString("SOLSAVIO_APP_KEY");
	}

	public int getCurrChannel() {
		int channel = developInfo.getInt("SOLSAVIO_CHANNELID");
		// An unset or non-numeric channel reads as 0 and is replaced by 67.
		return channel == 0 ? 67 : channel;
	}

	public String getSDKVersionCode() {
		return GrAPI.getInstance().getVersion();
	}

	public void setTokenCallBack(GRAddNewCallBack.GetTokenData tokenCallBack) {
		this.tokenCallBack = tokenCallBack;
	}

	public void setActivityCallback(GRActivityCallback callback) {
		activityCallback = callback;
	}

	public void runOnMainThread(Runnable runnable) {
		// Always posted, so the runnable runs later even when called from the main thread.
		mainThreadHandler.post(runnable);
	}

	public void onResult(int code, String msg) {
		Log.i("solsavio", "onResult code : " + code + ", msg : " + msg);
		// With no listener the result is only logged.
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onLogout() {
		if (listener != null) {
			listener.onLogout();
		}
	}

	/**
	 * 登录成功后到服务器认证，得到Token后回调onAuthResult（失败时Token为空对象）
	 */
	public void onLoginResult(final String extension, final Activity activity) {
		if (listener != null) {
			// Told before authentication starts, on the calling thread.
			listener.onLoginResult(extension);
		}
		// Auth runs off the calling thread. Listener calls below come from the request callback
		// and are not posted via runOnMainThread.
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				GRVerify.auth(activity, extension, "auth", new GrRequestCallback() {
					@Override
					public void onGrRequestFinished(String tag, Object result) {
						// Replaced on every auth. tokenCallBack fires before onAuthResult, so both
						// see the new token.
						uToken = (GRToken) result;
						if (tokenCallBack != null) {
							tokenCallBack.onGetTokenData();
						}
						if (listener != null) {
							listener.onAuthResult(uToken);
						}
					}
				});
			}
		});
	}

	public void onCreate(Bundle savedInstanceState) {
		// Each lifecycle forward does nothing when no callback is set.
		if (activityCallback != null) {
			activityCallback.onCreate(savedInstanceState);
		}
	}

	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onNewIntent(Intent newIntent) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(newIntent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (activityCallback != null) {
			activityCallback.onSaveInstanceState(outState);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallback != null) {
			activityCallback.onConfigurationChanged(newConfig);
		}
	}
}
