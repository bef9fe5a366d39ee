package com.solsavio.game.sdk.utils;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Map;

public class GRRSAUtilsTest {

	@Test
	public void signatureVerifiesWithItsPublicKeyOnlyForTheSignedData() throws Exception {
		Map<String, Object> keys = GRRSAUtils.generateKeys();
		String sign = GRRSAUtils.sign("orderID=1&money=600", GRRSAUtils.getPrivateKey(keys), "utf-8");
		String publicKey = GRRSAUtils.getPublicKey(keys);
		assertTrue(GRRSAUtils.verify("orderID=1&money=600", sign, publicKey, "utf-8"));
		// Changing the signed data by one character must fail verification.
		assertFalse(GRRSAUtils.verify("orderID=1&money=6000", sign, publicKey, "utf-8"));
		// A public key from another pair must fail as well.
		assertFalse(GRRSAUtils.verify("orderID=1&money=600", sign, GRRSAUtils.getPublicKey(GRRSAUtils.generateKeys()), "utf-8"));
		// Passing a public key as the private key makes sign return null instead of throwing.
		assertNull(GRRSAUtils.sign("orderID=1", publicKey, "utf-8"));
	}
}
