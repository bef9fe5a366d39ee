/*
 * Generates RSA key pairs, exports them as Base64 text, and signs or checks strings with
 * MD5withRSA using keys passed in as that Base64 text. generateKeys returns a map holding both key
 * objects under two private labels. getPrivateKey and getPublicKey read that map and Base64-encode
 * each key's standard encoding: PKCS#8 for the private key and X.509 for the public key. These are
 * the formats that sign and verify decode back. sign and verify catch every exception, print it,
 * and return null or false instead of throwing.
 */
package com.solsavio.game.sdk.utils;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class GRRSAUtils {

	public static final String KEY_ALGORITHM = "RSA";

	public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

	private static final String PUBLIC_KEY = "RSAPublicKey";

	private static final String PRIVATE_KEY = "RSAPrivateKey";

	/**
	 * Builds a 1024-bit pair and returns a map with exactly two entries, keyed by PUBLIC_KEY and
	 * PRIVATE_KEY, which are the labels the two getters look up.
	 */
	public static Map<String, Object> generateKeys() throws Exception {
		KeyPairGenerator keyPairGen = KeyPairGenerator
				.getInstance(KEY_ALGORITHM);
		keyPairGen.initialize(1024);
		KeyPair keyPair = keyPairGen.generateKeyPair();
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
		Map<String, Object> keyMap = new HashMap<String, Object>(2);
		keyMap.put(PUBLIC_KEY, publicKey);
		keyMap.put(PRIVATE_KEY, privateKey);
		return keyMap;
	}

	public static String getPrivateKey(Map<String, Object> keyMap)
			throws Exception {
		// If the map lacks this entry, key is null and getEncoded throws a NullPointerException.
		Key key = (Key) keyMap.get(PRIVATE_KEY);
		return GRBase64.encode(key.getEncoded());
	}

	public static String getPublicKey(Map<String, Object> keyMap)
			throws Exception {
		Key key = (Key) keyMap.get(PUBLIC_KEY);
		return GRBase64.encode(key.getEncoded());
	}

	/**
	 * Decodes privateKey from Base64 as PKCS#8 and signs the bytes of data in the given charset.
	 * Any failure, such as bad Base64, a non-RSA key, an unknown charset or null data, makes it
	 * return null.
	 */
	public static String sign(String data, String privateKey, String charset) {
		String signed = null;
		try {
			PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(
					GRBase64.decode(privateKey));
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);
			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
			signature.initSign(key);
			// The verifier must use the same charset, or non-ASCII data yields different bytes and
			// verification fails.
			signature.update(data.getBytes(charset));
			signed = GRBase64.encode(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signed;
	}

	/**
	 * Expects the public key as Base64 X.509 and the signature as Base64. Any exception returns
	 * false, so malformed input looks the same as a signature mismatch.
	 */
	public static boolean verify(String data, String sign, String publicKey,
			String charset) {
		boolean verified = false;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			byte[] encodedKey = GRBase64.decode(publicKey);
			PublicKey key = keyFactory
					.generatePublic(new X509EncodedKeySpec(encodedKey));
			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
			signature.initVerify(key);
			signature.update(data.getBytes(charset));
			verified = signature.verify(GRBase64.decode(sign));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return verified;
	}
}
