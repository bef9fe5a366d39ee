package com.solsavio.game.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GRHttpUtilsTest {

	@Test
	public void absentMetaDataGivesZeroAndEmptyString() {
		Context context = RuntimeEnvironment.getApplication();
		// Missing keys give defaults instead of exceptions: 0 for int and "" for string.
		assertEquals(0, GRHttpUtils.getIntFromMetaData(context, "SOLSAVIO_NO_SUCH_KEY"));
		assertEquals("", GRHttpUtils.getStringFromMetaData(context, "SOLSAVIO_NO_SUCH_KEY"));
		// present keys are still read (the manifest's channel key)
		assertEquals("YSDK", GRHttpUtils.getStringFromMetaData(context, "SOLSAVIO_CHANNEL_KEY"));
	}

	@Test
	public void httpGetSendsEncodedParametersAndReturnsBody() throws Exception {
		// Port 0 picks a free port. The socket listens on loopback only, with a backlog of 1.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			CompletableFuture<String> requestLine = CompletableFuture.supplyAsync(() -> {
				try (Socket s = server.accept()) {
					// Only the request line is read, which is enough to check the path and query.
					String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
					OutputStream out = s.getOutputStream();
					// Content-Length 7 matches the 7-byte body {"a":1}.
					out.write("HTTP/1.1 200 OK\r\nContent-Length: 7\r\nConnection: close\r\n\r\n{\"a\":1}".getBytes(StandardCharsets.UTF_8));
					out.flush();
					return line;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("appid", "1001");
			// A space, "&", "=", "/" and a non-ASCII character exercise form encoding.
			params.put("extension", "a b&c=d/中");
			String body = GRHttpUtils.httpGet("http://127.0.0.1:" + server.getLocalPort() + "/token.php", params);

			assertEquals("{\"a\":1}", body);
			// A space becomes "+", reserved characters become %XX, and 中 becomes its UTF-8 bytes
			// E4 B8 AD.
			assertEquals("GET /token.php?appid=1001&extension=a+b%26c%3Dd%2F%E4%B8%AD HTTP/1.1",
					requestLine.get(10, TimeUnit.SECONDS));
		}
	}

	@Test
	public void httpGetGivesEmptyStringWhenNothingAnswers() throws Exception {
		int port;
		// Binding and closing at once gives a port that nobody listens on.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = closed.getLocalPort();
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("appid", "1001");
		long start = System.currentTimeMillis();
		assertEquals("", GRHttpUtils.httpGet("http://127.0.0.1:" + port + "/token.php", params));
		// A refused connection must give "" quickly, well under 20 s.
		assertTrue(System.currentTimeMillis() - start < 20000);
	}
}
