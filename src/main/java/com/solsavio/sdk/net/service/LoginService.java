package com.solsavio.sdk.net.service;

import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.HttpCallResult;
import com.solsavio.sdk.net.HttpUtility;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.sdk.net.model.EncryptType;
import com.solsavio.sdk.net.model.HistoryLoginResult;
import com.solsavio.sdk.net.model.LoginInfo;
import com.solsavio.sdk.net.model.LoginReturn;
import com.solsavio.sdk.net.model.RegisterModel;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.sdk.net.utilss.json.JsonUtility;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 账号相关的接口请求
 */
public class LoginService extends BaseService {

	/**
	 * 历史登录账号，无论成功失败都回调（失败为null）
	 */
	public void getHistoryAccount(String appId, HashMap<String, String> params,
			String platformType, String requestTag, GrRequestCallback callback) {
		// Stays null on any failure, so the callback still runs and gets null.
		List<LoginInfo> data = null;
		try {
			data = post(HistoryLoginResult.class, common("history", appId)
					+ "&server_id=" + encode(params.get("server_id")) + "&agent_id="
					+ encode(params.get("agent_id")) + "&placeid=" + encode(params.get("placeid"))
					+ "&platform=" + platformType + "&uuid=" + encode(encryptUDID())).getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the try block, so success and failure both reach the callback on the
		// main loop handler.
		GrRequestSend.doGrRequestFinished(requestTag, data, callback,
				SystemService.getMainLoopHandler());
	}

	public LoginReturn login(String account, String pwd, EncryptType type,
			String appId, String agentId, String siteId) throws Exception {
		// type.name() tells the server whether pwd is plain text or already MD5.
		return post(LoginReturn.class, common("login", appId) + "&uname="
				+ encode(account) + "&pwd=" + encode(pwd) + "&encrypt=" + type.name()
				+ "&agent_id=" + encode(agentId) + "&site_id=" + encode(siteId) + "&uuid="
				+ encode(encryptUDID()));
	}

	public int logout(String appId) throws Exception {
		// Reads the session from GrBaseInfo.gSessionObj, so a session must exist first. Returns
		// the server's ret code.
		return post(CommenHttpResult.class, common("logout", appId)
				+ "&phpsessid=" + encode(GrBaseInfo.gSessionObj.getSessionid())).getRet();
	}

	public RegisterModel register(String account, String pwd,
			HashMap<String, String> params, String version, String agentId,
			String siteId) throws Exception {
		// appid comes from params here. agentId is sent as agent_id and siteId as placeid.
		return post(RegisterModel.class, common("reg", params.get("appid"))
				+ "&uname=" + encode(account) + "&pwd=" + encode(pwd) + "&server_id="
				+ encode(params.get("server_id")) + "&agent_id=" + encode(agentId) + "&placeid="
				+ encode(siteId) + "&corps_id=" + encode(params.get("corps_id")) + "&version="
				+ encode(version) + "&uuid=" + encode(encryptUDID()));
	}

	public CommenHttpResult getRegisterVerificationCode(String appId,
			String phone) throws Exception {
		return post(CommenHttpResult.class, common("reg_phone_code", appId)
				+ "&phone=" + encode(phone));
	}

	public RegisterModel registerByPhone(String appId, String sessionId,
			String pwd, String code) throws Exception {
		return post(RegisterModel.class, common("reg_phone", appId)
				+ "&phpsessid=" + encode(sessionId) + "&pwd=" + encode(pwd) + "&code=" + encode(code));
	}

	public CommenHttpResult bindPhoneCode(String account, String appId,
			String phone, String sessionId) throws Exception {
		return post(CommenHttpResult.class, common("bind_phone_code", appId)
				+ "&uname=" + encode(account) + "&phone=" + encode(phone) + "&phpsessid="
				+ encode(sessionId));
	}

	public CommenHttpResult bindPhone(String appId, String code,
			String sessionId) throws Exception {
		return post(CommenHttpResult.class, common("bind_phone", appId)
				+ "&code=" + encode(code) + "&phpsessid=" + encode(sessionId));
	}

	public CommenHttpResult findPasswordCode(String account, String phone,
			String appId) throws Exception {
		return post(CommenHttpResult.class, common("find_pwd_code", appId)
				+ "&uname=" + encode(account) + "&phone=" + encode(phone));
	}

	public CommenHttpResult findPasswordCodeCheck(String account, String phone,
			String code, String appId, String sessionId) throws Exception {
		return post(CommenHttpResult.class, common("find_pwd_check", appId)
				+ "&uname=" + encode(account) + "&phone=" + encode(phone) + "&code=" + encode(code)
				+ "&phpsessid=" + encode(sessionId));
	}

	public CommenHttpResult findPassword(String account, String newPwd,
			String appId, String sessionId) throws Exception {
		return post(CommenHttpResult.class, common("find_pwd", appId)
				+ "&uname=" + encode(account) + "&pwd=" + encode(newPwd) + "&phpsessid="
				+ encode(sessionId));
	}

	public CommenHttpResult changePassword(String account, String oldPwd,
			String newPwd, String appId, String sessionId) throws Exception {
		return post(CommenHttpResult.class, common("change_pwd", appId)
				+ "&uname=" + encode(account) + "&pwd=" + encode(oldPwd) + "&newpwd=" + encode(newPwd)
				+ "&phpsessid=" + encode(sessionId));
	}

	// 公共参数：签名、时间、接口名、系统、游戏id
	private String common(String operation, String appId) {
		// The same millisecond value goes into the signature and the time parameter, so the two
		// always agree.
		long now = System.currentTimeMillis();
		// The signature is the MD5 of the formatted key text with appId inside, followed by now in
		// decimal. Changing the format or the time unit changes every signature.
		String sign = MD5.getMD5String(String.format(
				"YOUR_SIGN_KEY_1#%s#YOUR_SIGN_KEY_2", appId) + now);
		// Every request starts with these parameters. Each caller appends the rest, each one
		// beginning with "&".
		return "sign=" + sign + "&time=" + now + "&do=" + operation
				+ "&os=android&appid=" + appId;
	}

	private <T> T post(Class<T> beanClass, String parameter) throws Exception {
		// Every operation posts to the same BASE_URL; the "do" value selects the operation.
		HttpCallResult callResult = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(callResult);
		// discoverType lets setters with generic types such as List<LoginInfo> resolve. cast fails
		// if the parsed object is not of beanClass.
		return beanClass.cast(JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(beanClass), callResult.result));
	}
}
