package com.solsavio.sdk.net.service;

import static org.junit.Assert.assertEquals;

import com.solsavio.sdk.net.utilss.MD5;
import com.tencent.tmgp.lytxfsdj.fs.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.GameBackend;

/** Pay requests that no screen sends yet, as the server reads them. */
@RunWith(RobolectricTestRunner.class)
public class PayServiceTest extends AppTestSupport {

	private static Map<String, String> lastSent(String path) {
		List<Map<String, String>> sent = GameBackend.received(path);
		return sent.get(sent.size() - 1);
	}

	@Test
	public void jCardPaySendsPayversionAndOsApart() throws Exception {
		PayService.getInstance().payByJCard("1001", "10001", "key", "cardno=123&cardpwd=456", "1", "e1", "7");
		Map<String, String> sent = lastSent("/pay/sdk/index.php");
		assertEquals("JCard", sent.get("do"));
		// payversion and os go as their own fields.
		assertEquals("2", sent.get("payversion"));
		assertEquals("android", sent.get("os"));
	}

	@Test
	public void wftPayWaySendsTheTimeItsSignCovers() throws Exception {
		PayService.getInstance().getWftPayWay("1001");
		Map<String, String> sent = lastSent("/user/p_change.php");
		// The sign is MD5 over head#appid#tail followed by the time field of the same request, so
		// the two must be sent together.
		assertEquals(MD5.getMD5String("SIGN_KEY_HEAD#1001#SIGN_KEY_TAIL" + sent.get("time")), sent.get("sign"));
	}
}
