package com.solsavio.sdk.net.context;

import com.solsavio.sdk.net.utilss.Rsa;

import java.security.Key;

/**
 * 网络层的全局状态: 服务器下发的 RSA 私钥和本机 UDID
 */
public class ApplicationContext {
	/**
	 * Created eagerly when the class loads, so there is a single instance.
	 */
	private static final ApplicationContext instance = new ApplicationContext();

	public Key privateKey;
	public String UDID;

	public static ApplicationContext shareContext() {
		return instance;
	}

	/** key: 服务器下发的 Base64 PKCS#8 RSA 私钥 */
	public void constructPrivateKey(String key) throws Exception {
		// If parsing throws, privateKey keeps its previous value.
		privateKey = Rsa.getPrivateKey(key);
	}
}
