package com.solsavio.sdk.net.service;

import static org.junit.Assert.*;

import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.model.EncryptType;
import com.solsavio.sdk.net.model.LoginReturn;
import com.solsavio.sdk.net.utilss.Base64;
import com.tencent.tmgp.lytxfsdj.fs.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;

import stubs.GameBackend;

/** The session plumbing every account request rests on, through the real services after a real start. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSessionTest extends AppTestSupport {

	@Test
	public void cookieGoesBackToTheHostThatSetItOnly() throws Exception {
		startApp();
		// The login dialog showing means startup has finished.
		waitFor("login dialog", () -> topDialog() instanceof GrLoginDialog);
		GameBackend.addAccount("cookieuser", "secret1");
		LoginService service = new LoginService();
		LoginReturn login = service.login("cookieuser", "secret1", EncryptType.no, "1001", "", "");
		assertEquals(1, login.getRet());
		// The first login sends no cookie, because freshProcessStatics emptied the jar.
		assertNull(GameBackend.lastCookie("apisdk.gamesdk.example"));

		service.login("cookieuser", "secret1", EncryptType.no, "1001", "", "");
		// The second login sends back the first one's session id as PHPSESSID.
		assertEquals("PHPSESSID=" + login.getSessionid(), GameBackend.lastCookie("apisdk.gamesdk.example"));

		SystemService.getInstance().getPrivateKey("1001");
		// A request to another host gets no cookie.
		assertNull(GameBackend.lastCookie("api.gamesdk.example"));
	}

	@Test
	public void encryptedUdidDecryptsWithTheServedKey() throws Exception {
		startApp();
		waitFor("login dialog", () -> topDialog() instanceof GrLoginDialog);
		String uuid = new LoginService().encryptUDID();
		// The encoded value must have no line breaks.
		assertFalse(uuid.contains("\n"));
		// This uses RSA with PKCS#1 v1.5 padding.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, GameBackend.getPublicKey());
		assertEquals(ApplicationContext.shareContext().UDID, new String(cipher.doFinal(Base64.decode(uuid))));
	}
}
