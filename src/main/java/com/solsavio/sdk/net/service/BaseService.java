/*
 * Base for the network services, adding endpoint address constants, a key format pattern and three
 * helpers to HttpUtility. encryptUDID reads the private key and UDID from the ApplicationContext
 * singleton, RSA-encrypts the UDID and returns it as Base64; encode URL-encodes one form value;
 * transformsException turns any non-200 HttpCallResult into an exception.
 */
package com.solsavio.sdk.net.service;

import com.solsavio.sdk.net.HttpCallResult;
import com.solsavio.sdk.net.HttpUtility;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.exception.NetworkException;
import com.solsavio.sdk.net.exception.TimeoutException;
import com.solsavio.sdk.net.utilss.Base64;
import com.solsavio.sdk.net.utilss.RuntimeContext;
import com.solsavio.sdk.net.utilss.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {

	/**
	 * BASE_URL and DATAS_URL hold the same address.
	 */
	protected static final String BASE_URL = "http://apisdk.gamesdk.example/user/sdk_passport.php";
	protected static final String BASE_DATAUP_URL = "http://msdk.gamesdk.example/getUserInfo.php";
	protected static final String UPDATA_USERAPPINFO = "http://msdk.gamesdk.example/getAppList.php";
	// 查看平台的状态
	protected static final String BASE_PLATFORMSTATE = "http://apisdk.gamesdk.example/user/state.php";
	protected static final String BASE_PAY_URL = "http://apisdk.gamesdk.example/pay/sdk/index.php";
	protected static final String GETORDER_URL = "http://apisdk.gamesdk.example/pay/sdk/getOrderID.php";
	protected static final String DATAS_URL = "http://apisdk.gamesdk.example/user/sdk_passport.php";
	protected static final String KF_ADDRESS_URL = "http://apisdk.gamesdk.example/api/kf.php";
	protected static final String PAY_WFT_WAY="http://apisdk.gamesdk.example/user/p_change.php";
	/**
	 * Format pattern with one %s slot, meant to be filled through String.format.
	 */
	public static final String KEY = "KEY_PART_1#%s#KEY_PART_2";

	protected String encryptUDID() throws Exception {
		// Both checks run before any cipher work, so a null key or blank UDID throws
		// IllegalArgumentException and nothing is logged.
		if (ApplicationContext.shareContext().privateKey == null)
			throw new IllegalArgumentException("私钥不能为空");

		if (StringHelper.isBlank(ApplicationContext.shareContext().UDID))
			throw new IllegalArgumentException("UDID不能为空");

		// PKCS#1 v1.5 padding takes at most the key size in bytes minus 11 per block, so with a
		// 1024-bit key a UDID over 117 bytes makes doFinal throw IllegalBlockSizeException.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				ApplicationContext.shareContext().privateKey);
		// getBytes() uses the platform default charset.
		byte[] result = cipher.doFinal(ApplicationContext.shareContext().UDID
				.getBytes());
		RuntimeContext.writeDebugMsg("SolsavioSDK", new String(
				result));
		String encrypted = Base64.encode(result);
		RuntimeContext.writeDebugMsg("SolsavioSDK",
				"encrypted:" + encrypted);
		return encrypted;
	}

	// 表单里的值按 UTF-8 做 URL 编码，分隔符 & = + % 不会拆开或改变参数
	protected static String encode(Object value) {
		try {
			// String.valueOf turns null into "null" and 5 into "5"; spaces become "+".
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; it
			// rethrows as unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns normally only for status 200, so even 201 throws; 408 gives TimeoutException, and
	 * 500 with body "x" gives NetworkException "服务器异常:500|result:x".
	 */
	protected void transformsException(HttpCallResult result) throws Exception {
		if (result.state != HttpURLConnection.HTTP_OK) {
			if (result.state == HttpURLConnection.HTTP_CLIENT_TIMEOUT)
				throw new TimeoutException();
			else
				throw new NetworkException("服务器异常:" + result.state + "|result:"
						+ result.result);
		}
	}
}
