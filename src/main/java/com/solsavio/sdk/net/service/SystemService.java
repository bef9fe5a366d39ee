/*
 * Client calls for the system-level endpoints of the game SDK server. Each method builds a form
 * parameter string and sends it through the inherited callHttpRequestAndResponse. The string is
 * usually signed with an MD5 of an appid-keyed format string plus a timestamp. The result goes to
 * transformsException, and the JSON body is then mapped onto a model class found with
 * ReflectionUtils and JsonUtility. Results reach callers in one of three ways: returned from
 * blocking methods that throw on failure, posted as a Message carrying caller-chosen success and
 * fail codes from a new background thread, or handed to GrRequestSend.doGrRequestFinished together
 * with a main-looper Handler. The only shared state is the lazily built singleton and that
 * Handler.
 */
package com.solsavio.sdk.net.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.HttpCallResult;
import com.solsavio.sdk.net.HttpUtility;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.model.AlreadyReadJBean;
import com.solsavio.sdk.net.model.BBSUrl;
import com.solsavio.sdk.net.model.CoinInfo;
import com.solsavio.sdk.net.model.DownLoadFragmentJBean;
import com.solsavio.sdk.net.model.FastRegResult;
import com.solsavio.sdk.net.model.GiftCodeJBean;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.sdk.net.model.GrNewAppVersionInfo;
import com.solsavio.sdk.net.model.KfAddress;
import com.solsavio.sdk.net.model.MsgFragmentJBean;
import com.solsavio.sdk.net.model.PrivateKeyResult;
import com.solsavio.sdk.net.model.ShowPopImgData;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.sdk.net.utilss.json.JsonUtility;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 系统级的接口请求
 *
 */
public class SystemService extends BaseService {
	/**
	 * Appended after the IMEI to form the signature in uploadBaseInfo; no timestamp is involved,
	 * so the same IMEI always yields the same sign.
	 */
	private static final String UPLOAD_KEY = "YOUR_UPLOAD_KEY";
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static SystemService mInstance;
	/**
	 * Bound to the main looper so callbacks passed to doGrRequestFinished are delivered on the UI
	 * thread; built either by getInstance or on demand by getMainLoopHandler.
	 */
	private static Handler mMainLoopHandler = null;

	/**
	 * The first call creates both the instance and the main-loop Handler; later calls return the
	 * same instance and leave the Handler as it is.
	 */
	public static SystemService getInstance() {
		if (mInstance == null) {
			mInstance = new SystemService();
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mInstance;
	}

	/**
	 * Builds the Handler here too, so callback delivery works even if getInstance was never
	 * called.
	 */
	public static Handler getMainLoopHandler() {
		if (mMainLoopHandler == null) {
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}

	/**
	 * Blocking and synchronized on the singleton, so two calls never overlap. Returns null when
	 * the body is null or empty; otherwise it returns the parsed CoinInfo, or throws what
	 * transformsException or the JSON mapping throws.
	 */
	public synchronized CoinInfo getGameCoinInfo(String appid) throws Exception {
		long now = System.currentTimeMillis();
		// The signature is the MD5 of the format string with appid inserted, followed by the
		// current time in decimal milliseconds. The same value of now goes into the time
		// parameter, so the server can recompute it.
		String sign = MD5.getMD5String(String.format(
				"YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", appid) + now);
		String parameter = "do=gameInfo" + "&os=" + "android" + "&appid="
				+ appid + "&time=" + now + "&sign=" + sign;
		Log.i("gamesdk", "getGameCoinInf parameter : "
				+ parameter);
		HttpCallResult callResult = callHttpRequestAndResponse(
				"http://api.gamesdk.example/pay/sdk/index.php", "utf8",
				parameter, HttpUtility.HttpMethod.GET);
		// The empty-body check runs before transformsException, so an empty reply yields null
		// instead of an exception.
		if (callResult.result == null || callResult.result.equals("")) {
			return null;
		} else {
			Log.i("gamesdk",
					"getGameCoinInfo result.result : " + callResult.result);
			transformsException(callResult);
			Type type = ReflectionUtils.discoverType(CoinInfo.class);
			CoinInfo coinInfo = (CoinInfo) JsonUtility
					.createStrongObjectFromJSON(type, callResult.result);
			return coinInfo;
		}
	}

	/**
	 * Reads the device fields from the map by fixed key names; a missing key gives null, which is
	 * passed to encode like any other value. Returns the response body parsed as an int, so a
	 * non-numeric or null body makes Integer.parseInt throw NumberFormatException.
	 */
	public int uploadBaseInfo(final HashMap<String, String> baseInfoMap,
			String phpsessid) throws Exception {
		String imei = baseInfoMap.get("imei");
		StringBuilder builder = new StringBuilder();
		// If the map has no "imei" entry, StringBuilder appends the text "null", so the sign is
		// still computed.
		builder.append(imei).append(UPLOAD_KEY);
		String sign = MD5.getMD5String(builder.toString());

		String cpuHz = baseInfoMap.get("cpuHz");
		String cpuCores = baseInfoMap.get("cpuCores");
		String totalMemory = baseInfoMap.get("totalMemory");
		String ipAdress = baseInfoMap.get("ipAdress");
		String androidVersion = baseInfoMap.get("androidVersion");
		String agent_id = baseInfoMap.get("agent_id");
		String networkType = baseInfoMap.get("networkType");
		String placeid = baseInfoMap.get("placeid");
		String cplaceid = baseInfoMap.get("cplaceid");
		String adid = baseInfoMap.get("adid");
		// The UDID value from the inherited encryptUDID is sent as the uuid parameter alongside
		// the device fields.
		final String uuid = encryptUDID();
		String parameter = "do=device" + "&sign=" + sign + "&IMEI=" + encode(imei)
				+ "&agent_id=" + encode(agent_id) + "&networkType=" + encode(networkType)
				+ "&cpuHz=" + encode(cpuHz) + "&cpuCores=" + encode(cpuCores) + "&totalMemory="
				+ encode(totalMemory) + "&ipAdress=" + encode(ipAdress) + "&androidVersion="
				+ encode(androidVersion) + "&placeid=" + encode(placeid) + "&cplaceid="
				+ encode(cplaceid) + "&adid=" + encode(adid) + "&uuid=" + encode(uuid) + "&phpsessid="
				+ encode(phpsessid);
		android.util.Log.e("gamesdk", "BASE_URL : " + "http://api.gamesdk.example/user/sdk_passport.php");
		HttpCallResult callResult = callHttpRequestAndResponse(
				"http://api.gamesdk.example/user/sdk_passport.php", "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		// Checked before parsing, so an error reply surfaces as the exception from
		// transformsException, not as a parse failure.
		transformsException(callResult);
		return Integer.parseInt(callResult.result);
	}

	/**
	 * Blocking call that returns the parsed update info. As a side effect, a non-empty key in the
	 * reply is installed into the shared ApplicationContext.
	 */
	public GrNewAppVersionInfo checkAppUpdate(String appid, String version,
			String agent_id) throws Exception {
		long now = System.currentTimeMillis();
		StringBuilder signBuilder = new StringBuilder();
		// Same scheme as the other signed calls: the appid-keyed format string followed by the
		// millisecond timestamp, which is also sent as time.
		signBuilder.append(String.format("YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", appid))
				.append(now);
		String sign = MD5.getMD5String(signBuilder.toString());				
		StringBuilder builder = new StringBuilder();
		builder.append("sign=").append(sign).append("&time=").append(now)
				.append("&do=update&appid=").append(appid)
				.append("&version=").append(encode(version)).append("&agent_id=")
				.append(encode(agent_id));
		HttpCallResult callResult = callHttpRequestAndResponse(
				"http://api.gamesdk.example/user/sdk_passport.php", "utf8",
				builder.toString(), HttpUtility.HttpMethod.POST);
		transformsException(callResult);
		Type type = ReflectionUtils.discoverType(GrNewAppVersionInfo.class);
		GrNewAppVersionInfo versionInfo = (GrNewAppVersionInfo) JsonUtility
				.createStrongObjectFromJSON(type, callResult.result);
		// A null or empty key leaves the private key in ApplicationContext unchanged; only a
		// non-empty key replaces it.
		if (!TextUtils.isEmpty(versionInfo.getKey())) {
			ApplicationContext.shareContext().constructPrivateKey(
					versionInfo.getKey());
		}
		return versionInfo;
	}

	/**
	 * 获取游戏公告
	 */
	public synchronized void getShowPopImgData(String appid, String deviceid,
			String requestTag, GrRequestCallback callback) throws Exception {
		// Runs on the caller's thread, but delivers its result through the callback instead of
		// returning it. If transformsException or parsing throws, the callback is never called and
		// the exception propagates to the caller.
		long now = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(
				"YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", appid) + now);
		String parameter = "sign=" + sign + "&time=" + now
				+ "&do=news" + "&os=android" + "&appid="
				+ appid + "&device_id=" + encode(deviceid);
		Log.i("gamesdk", "parameter : " + parameter);
		HttpCallResult callResult = callHttpRequestAndResponse(
				"http://api.gamesdk.example/user/sdk_passport.php", "utf8",
				parameter, HttpUtility.HttpMethod.GET);
		transformsException(callResult);
		Type type = ReflectionUtils.discoverType(ShowPopImgData.class);
		ShowPopImgData showPopImgData = (ShowPopImgData) JsonUtility
				.createStrongObjectFromJSON(type, callResult.result);
		// requestTag goes back with the result so the callback can tell which request finished;
		// the main-loop Handler decides the thread of delivery.
		GrRequestSend.doGrRequestFinished(requestTag, showPopImgData,
				callback, getMainLoopHandler());

	}

	/**
	 * Returns at once and does the request on a new thread. The outcome reaches suggestHandler as
	 * one Message whose what is success (obj holds the parsed list) or fail (obj left unset).
	 */
	public void getDownLoadData(final String gid, final String did,
			final Handler suggestHandler, final int success, final int fail) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				String sign = MD5.getMD5String(String.format(
						"YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", gid) + now);
				String parameter = "sign="
						+ sign
						+ "&time="
						+ now
						+ "&do=gamelist"
						+ "&os=android"
						+ "&from=u8"
						+ "&appid="
						+ gid
						+ "&device_id=" + encode(did);
				Log.i("gamesdk", "getDownLoadData : "
						+ parameter);
				HttpCallResult callResult = callHttpRequestAndResponse(
						"http://api.gamesdk.example/user/sdk_passport.php",
						"utf8", parameter,
						HttpUtility.HttpMethod.GET);
				Log.i("gamesdk", "result.result : "
						+ callResult.result);
				// The Message is obtained before the try block so both branches fill and send the
				// same instance.
				Message msg = suggestHandler.obtainMessage();
				try {
					transformsException(callResult);
					Type type = ReflectionUtils
							.discoverType(DownLoadFragmentJBean.class);
					DownLoadFragmentJBean downLoadFragmentJBean = (DownLoadFragmentJBean) JsonUtility
							.createStrongObjectFromJSON(type,
									callResult.result);
					msg.what = success;
					msg.obj = downLoadFragmentJBean;
				} catch (Exception e) {
					msg.what = fail;
					suggestHandler.sendMessage(msg);
					// Returning right after the send keeps the message from being sent a second
					// time by the line after the catch block.
					return;
				}
				suggestHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The synchronized lock covers only building and starting the thread; the request runs after
	 * the lock is released, so calls can still overlap on the network. hd, usr and uid are sent as
	 * hd, username and userid.
	 */
	public synchronized void getGiftCodeData(final String gid, final String did,
			final String hd, final String phpsessid,
			final Handler giftCodeInfoHandler, final int success,
			final int fail, final String usr, final String uid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				String sign = MD5.getMD5String(String.format(
						"YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", gid) + now);
				String parameter = "sign="
						+ sign
						+ "&time="
						+ now
						+ "&do=get_gamecode"
						+ "&os=android"
						+ "&from=u8"
						+ "&appid="
						+ gid
						+ "&device_id="
						+ encode(did)
						+ "&hd="
						+ encode(hd)
						+ "&phpsessid="
						+ encode(phpsessid)
						+ "&username=" + encode(usr) + "&userid=" + encode(uid);
				HttpCallResult callResult = callHttpRequestAndResponse(
						"http://api.gamesdk.example/user/sdk_passport.php",
						"utf8", parameter,
						HttpUtility.HttpMethod.GET);
				Message msg = giftCodeInfoHandler.obtainMessage();
				try {
					transformsException(callResult);
					Type type = ReflectionUtils
							.discoverType(GiftCodeJBean.class);
					GiftCodeJBean giftCodeJBean = (GiftCodeJBean) JsonUtility
							.createStrongObjectFromJSON(type,
									callResult.result);
					msg.what = success;
					msg.obj = giftCodeJBean;
				} catch (Exception e) {
					// On any failure, including a server error from transformsException, the
					// handler gets fail with no obj, and the stack trace is printed.
					msg.what = fail;
					giftCodeInfoHandler.sendMessage(msg);
					e.printStackTrace();
					return;
				}
				giftCodeInfoHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Same threading and Message pattern as getDownLoadData, but it requests do=gamecode with
	 * session and user fields and parses a GiftFragmentJBean.
	 */
	public void getGiftData(final String gid, final String did,
			final Handler giftInfoHandler, final int success, final int fail,
			final String phpsessid, final String usr, final String uid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				String sign = MD5.getMD5String(String.format(
						"YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", gid) + now);
				String parameter = "sign="
						+ sign
						+ "&time="
						+ now
						+ "&do=gamecode"
						+ "&os=android"
						+ "&from=u8"
						+ "&appid="
						+ gid
						+ "&device_id="
						+ encode(did)
						+ "&phpsessid="
						+ encode(phpsessid)
						+ "&username=" + encode(usr) + "&userid=" + encode(uid);
				Log.i("gamesdk", "getGiftData : appid="
						+ gid);
				HttpCallResult callResult = callHttpRequestAndResponse(
						"http://api.gamesdk.example/user/sdk_passport.php",
						"utf8", parameter,
						HttpUtility.HttpMethod.GET);
				Log.i("gamesdk", "result.result : "
						+ callResult.result);
				Message msg = giftInfoHandler.obtainMessage();
				try {
					transformsException(callResult);
					Type type = ReflectionUtils
							.discoverType(GiftFragmentJBean.class);
					GiftFragmentJBean giftFragmentJBean = (GiftFragmentJBean) JsonUtility
							.createStrongObjectFromJSON(type,
									callResult.result);
					msg.what = success;
					msg.obj = giftFragmentJBean;
				} catch (Exception e) {
					msg.what = fail;
					giftInfoHandler.sendMessage(msg);
					return;
				}
				giftInfoHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * update PlayerInfo
	 */
	public void upDataToServer(final int dataType, final String appid,
			final String mtype, final String serverID,
			final String serverName, final String userid,
			final String roleID, final String roleName,
			final String roleLevel, final String moneyNum) {
		// Fire-and-forget: no callback or handler is given, and the response is ignored.
		new Thread(new Runnable() {
			// Captured in seconds when the Runnable is created on the calling thread, not when the
			// thread runs, so the time sent is the call time.
			long time = System.currentTimeMillis() / 1000;
			@Override
			public void run() {
				StringBuilder builder = new StringBuilder();
				// Unlike the other calls, the sign here is the MD5 of appid, the seconds timestamp
				// and mtype joined without separators; for appid "7", time 1000 and mtype "2" that
				// is the MD5 of "710002".
				builder.append(appid).append(time).append(mtype);
				String sign = MD5.getMD5String(builder.toString());
				// dataType, appid and mtype are appended as they are, without encode; the other
				// fields are encoded.
				String parameter = "sign=" + sign + "&time=" + time
						+ "&dataType=" + dataType + "&appid=" + appid
						+ "&mtype=" + mtype
						+ "&serverID=" + encode(serverID) + "&serverName=" + encode(serverName)
						+ "&userid=" + encode(userid) + "&roleID=" + encode(roleID)
						+ "&roleName=" + encode(roleName) + "&roleLevel=" + encode(roleLevel)
						+ "&moneyNum=" + encode(moneyNum);
				Log.i("updata",
						"parameter = " + parameter);
				callHttpRequestAndResponse("http://msdk.gamesdk.example/getUserInfo.php",
						"utf8", parameter,
						HttpUtility.HttpMethod.POST);
			}
		}).start();
	}

	/**
	 * Blocking fast-registration request. appid is read from the map and used both for the sign
	 * key and as a plain parameter; reg_type is fixed to "1".
	 */
	public FastRegResult getRandomAccount(HashMap<String, String> params)
			throws Exception {
		long now = System.currentTimeMillis();
		StringBuilder signBuilder = new StringBuilder();
		String appKey = String
				.format("YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", params.get("appid"));
		signBuilder.append(appKey).append(now);
		String sign = MD5.getMD5String(signBuilder.toString());

		String agent = params.get("agent_id");
		String placeid = params.get("placeid");
		String cplaceid = params.get("cplaceid");
		String adid = params.get("adid");
		String appid = params.get("appid");
		String server_id = params.get("server_id");
		// Fixed value; callers cannot choose another registration type through params.
		String reg_type = "1";
		String uuid = encryptUDID();

		StringBuilder builder = new StringBuilder();
		builder.append("sign=").append(sign).append("&time=").append(now)
				.append("&do=fastreg&os=android&agent_id=").append(encode(agent))
				.append("&placeid=").append(encode(placeid)).append("&cplaceid=")
				.append(encode(cplaceid)).append("&adid=").append(encode(adid))
				.append("&appid=").append(appid).append("&server_id=")
				.append(encode(server_id)).append("&reg_type=").append(reg_type)
				.append("&uuid=").append(encode(uuid));

		HttpCallResult callResult = callHttpRequestAndResponse(
				"http://api.gamesdk.example/user/sdk_passport.php", "utf8",
				builder.toString(), HttpUtility.HttpMethod.POST);
		transformsException(callResult);
		Type type = ReflectionUtils.discoverType(FastRegResult.class);
		FastRegResult fastRegisterResult = (FastRegResult) JsonUtility
				.createStrongObjectFromJSON(type, callResult.result);
		return fastRegisterResult;
	}

	/**
	 * 获得privatekey
	 */
	public String getPrivateKey(String appid) throws Exception {
		long now = System.currentTimeMillis();
		StringBuilder signBuilder = new StringBuilder();
		String appKey = String.format("YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", appid);
		signBuilder.append(appKey).append(now);
		String sign = MD5.getMD5String(signBuilder.toString());

		StringBuilder builder = new StringBuilder();
		builder.append("sign=").append(sign).append("&time=").append(now)
				.append("&do=getprivkey&os=android").append("&appid=")
				.append(appid);
		HttpCallResult callResult = callHttpRequestAndResponse(
				"http://api.gamesdk.example/user/sdk_passport.php", "utf8",
				builder.toString(), HttpUtility.HttpMethod.POST);
		transformsException(callResult);
		Type type = ReflectionUtils.discoverType(PrivateKeyResult.class);
		PrivateKeyResult privateKeyResult = (PrivateKeyResult) JsonUtility
				.createStrongObjectFromJSON(type, callResult.result);
		return privateKeyResult.getPri_k2();
	}

	/*-------------------------- BBS url -----------------------*/

	public BBSUrl getBBSUrl(String appID) throws Exception {
		StringBuilder builder = new StringBuilder();
		builder.append("http://api.gamesdk.example/user/sdk_passport.php")
				.append("?do=bbsUrl&appid=").append(appID);
		HttpCallResult callResult = callHttpRequestAndResponse(builder.toString(),
				"utf8", null, HttpUtility.HttpMethod.GET);
		transformsException(callResult);
		Type type = ReflectionUtils.discoverType(BBSUrl.class);
		BBSUrl bbsUrl = (BBSUrl) JsonUtility.createStrongObjectFromJSON(type,
				callResult.result);
		return bbsUrl;
	}

	/**
	 * Sends no sign or time; the body carries only the game and role fields.
	 */
	public KfAddress getKfAddress(String gameid, String gameName,
			String userName, String roleId, String roleName, String serverName)
					throws Exception {
		StringBuilder builder = new StringBuilder();
		// The literal prefix stays outside encode and is placed directly before the encoded
		// gameName, so the server receives the prefix and the name as one value.
		builder.append("gameid=").append(gameid).append("&gameName=安卓-");
		builder.append(encode(gameName)).append("&userName=");
		builder.append(encode(userName)).append("&roleId=");
		builder.append(encode(roleId)).append("&roleName=");
		builder.append(encode(roleName)).append("&serverName=");
		builder.append(encode(serverName));
		HttpCallResult callResult = callHttpRequestAndResponse(
				"http://api.gamesdk.example/api/kf.php",
				"utf8", builder.toString(),
				HttpUtility.HttpMethod.POST);
		transformsException(callResult);
		Type type = ReflectionUtils.discoverType(KfAddress.class);
		KfAddress kfAddress = (KfAddress) JsonUtility
				.createStrongObjectFromJSON(type, callResult.result);
		return kfAddress;

	}

	/**
	 * Requests the notice list on a new thread and reports to msgHandler with what set to success
	 * and the parsed MsgFragmentJBean, or with what set to fail.
	 */
	public void getMsgData(final String gid, final String did,
			final Handler msgHandler, final int success,
			final int fail, final String phpsessid, final String usr,
			final String uid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				String sign = MD5.getMD5String(String.format(
						"YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", gid) + now);
				String parameter = "sign="
						+ sign
						+ "&time="
						+ now
						+ "&do=notice"
						+ "&os=android"
						+ "&from=u8"
						+ "&appid="
						+ gid
						+ "&device_id="
						+ encode(did)
						+ "&phpsessid="
						+ encode(phpsessid)
						+ "&username=" + encode(usr) + "&userid=" + encode(uid);
				Log.i("gamesdk", "getMsgData : appid="
						+ gid);
				HttpCallResult callResult = callHttpRequestAndResponse(
						"http://api.gamesdk.example/user/sdk_passport.php",
						"utf8", parameter,
						HttpUtility.HttpMethod.GET);
				Log.i("gamesdk", "result.result : "
						+ callResult.result);
				Message msg = msgHandler.obtainMessage();
				try {
					transformsException(callResult);
					Type type = ReflectionUtils
							.discoverType(MsgFragmentJBean.class);
					MsgFragmentJBean msgfragmentjbean = (MsgFragmentJBean) JsonUtility
							.createStrongObjectFromJSON(type,
									callResult.result);
					Log.i("gamesdk", "msg : " + msgfragmentjbean);
					msg.what = success;
					msg.obj = msgfragmentjbean;
				} catch (Exception e) {
					msg.what = fail;
					msgHandler.sendMessage(msg);
					return;
				}
				msgHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Reports a notice as read, identified by noticeId, on a new thread. The result is posted to
	 * msgIsAlreadyReadHandler with the success or fail code.
	 */
	public void getMsgIsAlreadyRead(final String gid, final String did,
			final Handler msgIsAlreadyReadHandler, final int success,
			final int fail, final String phpsessid,
			final String noticeId, final String usr, final String uid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				String sign = MD5.getMD5String(String.format(
						"YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", gid) + now);
				String parameter = "sign="
						+ sign
						+ "&time="
						+ now
						+ "&do=notice_read"// 接口名称
						+ "&os=android"// 操作系统
						+ "&from=u8"// from平台
						+ "&appid="
						+ gid
						+ "&device_id="
						+ encode(did)
						+ "&notice_id="
						+ encode(noticeId)
						+ "&phpsessid=" + encode(phpsessid) + "&username=" + encode(usr)
						+ "&userid=" + encode(uid);
				HttpCallResult callResult = callHttpRequestAndResponse(
						"http://api.gamesdk.example/user/sdk_passport.php",
						"utf8", parameter,
						HttpUtility.HttpMethod.GET);
				Message msg = msgIsAlreadyReadHandler.obtainMessage();
				try {
					transformsException(callResult);
					Type type = ReflectionUtils
							.discoverType(AlreadyReadJBean.class);
					AlreadyReadJBean alreadyReadJBean = (AlreadyReadJBean) JsonUtility
							.createStrongObjectFromJSON(type,
									callResult.result);
					Log.i("gamesdk", "AlreadyReadJBean : "
							+ alreadyReadJBean);
					msg.what = success;
					msg.obj = alreadyReadJBean;
				} catch (Exception e) {
					// The fail message carries no obj, so the handler cannot tell a server error
					// from a parse error.
					msg.what = fail;
					msgIsAlreadyReadHandler.sendMessage(msg);
					e.printStackTrace();
					return;
				}
				msgIsAlreadyReadHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Blocking submission of the real-name fields. The session id comes from the global
	 * GrBaseInfo.gSessionObj, so a session must already exist before this is called.
	 */
	public void fcm(String appId,String truename,String idcard,String requestTag,GrRequestCallback callback){
		
		// This timestamp is in seconds, unlike the millisecond timestamps in most other signed
		// calls here; the same seconds value goes into both the sign and the time parameter.
		long now = System.currentTimeMillis() / 1000L;
		String sign = MD5.getMD5String(String.format(
				"YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", appId) + now);
		String parameter = "sign="
				+ sign
				+ "&time="
				+ now
				+ "&idcard="
				+ encode(idcard)
				+ "&truename="
				+ encode(truename)
				+ "&do=setFcm"
				+ "&appid="
				+ appId
				+ "&phpsessid=" + encode(GrBaseInfo.gSessionObj.getSessionid());

		Log.i("gamesdk", "fcm params: appid="+ appId);
		HttpCallResult callResult = callHttpRequestAndResponse(
				"http://api.gamesdk.example/user/sdk_passport.php","utf8", parameter,
				HttpUtility.HttpMethod.POST);
		// An error from transformsException is only printed, so execution always continues to the
		// callback.
		try {
			transformsException(callResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The callback receives the raw response body string, not a parsed model, whether or not
		// the server reported an error.
		GrRequestSend.doGrRequestFinished(requestTag,callResult.result,callback,getMainLoopHandler());
	}
}
