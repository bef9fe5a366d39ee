package com.solsavio.sdk.net.utilss;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {

	/** Base64 的 PKCS#8 私钥 */
	public static PrivateKey getPrivateKey(String key) throws Exception {
		// key must be Base64 of a PKCS#8 RSA private key; any other format throws.
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key)));
	}

	/** SHA1WithRSA 签名, 返回 Base64; 失败返回 null */
	public static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(getPrivateKey(privateKey));
			signature.update(content.getBytes("UTF-8"));
			return Base64.encode(signature.sign());
		} catch (Exception e) {
			// A bad key or any other failure is only printed. The caller gets null and must check
			// for it.
			e.printStackTrace();
		}
		return null;
	}
}
