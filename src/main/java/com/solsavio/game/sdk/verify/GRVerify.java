/*
 * Exchanges a login extension string for a user token. auth builds the request parameters plus an
 * MD5 sign, fetches the token endpoint with a GET, and parses the JSON reply into a GRToken. It
 * then hands the result to GrRequestSend together with a handler bound to the main looper. Every
 * failure along the way ends in an empty GRToken rather than an exception to the caller.
 */
package com.solsavio.game.sdk.verify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.utils.GREncryptUtils;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.utilss.GrRequestSend;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GRVerify {
	private static final String URL_GETTOKEN = "http://apisdk.sdkvendor.example/user/getToken/";
	/**
	 * Created lazily by getMainLoopHandler and shared by every auth call.
	 */
	private static Handler mMainLoopHandler = null;

	/**
	 * The result always reaches callBack through GrRequestSend. If any step inside the try throws,
	 * an empty GRToken is sent instead.
	 */
	public static void auth(final Activity activity, final String extension,
			final String requestTag, final GrRequestCallback callBack) {
		String result = "";
		try {
			// 请求参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("appID",
					GRHttpUtils.getIntFromMetaData(activity, "SOLSAVIO_GAME_ID")
							+ "");
			params.put("channelID",
					ImageUtils.getIntKeyForValue(activity,
							"solsavio_login_platformType") + "");
			params.put("extension", extension);
			params.put("sdkVersionCode",
					GRSDK.getInstance().getSDKVersionCode());

			// The signed string joins fields with no separators, ends with the app key, and leaves
			// out sdkVersionCode. Example: appID 12, channel 3, extension "abc" and key K give
			// "appID=12channelID=3extension=abcK".
			StringBuilder sb = new StringBuilder();
			sb.append("appID=")
					.append(GRHttpUtils.getIntFromMetaData(activity,
							"SOLSAVIO_GAME_ID") + "")
					.append("channelID=")
					.append(ImageUtils.getIntKeyForValue(activity,
							"solsavio_login_platformType") + "")
					.append("extension=").append(extension)
					.append(GRHttpUtils.getStringFromMetaData(activity,
							"SOLSAVIO_APP_KEY"));
			String md5 = GREncryptUtils.md5(sb.toString());
			// Sent lowercased, so the sign is lowercase whatever case md5 returns.
			params.put("sign", md5.toLowerCase());
			result = GRHttpUtils.httpGet(URL_GETTOKEN, params);
			GrRequestSend.doGrRequestFinished(requestTag,
					parseAuthResult(result), callBack, getMainLoopHandler());
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 调用请求回调接口
		GrRequestSend.doGrRequestFinished(requestTag, new GRToken(), callBack,
				getMainLoopHandler());
	}

	/**
	 * Returns a filled GRToken only when "ret" is 1 and all seven fields are present with the
	 * right types. Empty input, any other ret value, or a JSONException from a missing or mistyped
	 * field gives an empty token.
	 */
	private static GRToken parseAuthResult(String result) {
		if (null == result || TextUtils.isEmpty(result)) {
			return new GRToken();// token为空对象
		}
		try {
			JSONObject jsonResult = new JSONObject(result);
			int ret = jsonResult.getInt("ret");
			if (ret != 1) {
				Log.d("solsavio", "auth failed. the state is " + ret);
				return new GRToken();
			}
			JSONObject jsonData = jsonResult.getJSONObject("data");

			Log.d("solsavio",
					"userID:" + jsonData.getInt("userID") + ", sdkUserID:"
							+ jsonData.getString("sdkUserID") + ", username:"
							+ jsonData.getString("username") + ", sdkUserName:"
							+ jsonData.getString("sdkUserName") + ", extension"
							+ jsonData.getString("extension")
							+ ", channelID : "
							+ jsonData.getString("channelID"));

			return new GRToken(jsonData.getInt("userID"),
					jsonData.getString("sdkUserID"),
					jsonData.getString("username"),
					jsonData.getString("sdkUserName"),
					jsonData.getString("token"),
					jsonData.getString("extension"),
					jsonData.getString("channelID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new GRToken();// token为空对象
	}
	
	/**
	 * Binds to the main looper whatever thread calls it, so callbacks posted through it run on the
	 * UI thread.
	 */
	public static Handler getMainLoopHandler() {
		if (mMainLoopHandler == null) {
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}
}
