package com.solsavio.sdk.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.zip.DeflaterOutputStream;

/** How a 200 reply's body becomes the call's result, for the ways a server may send it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilityTest {

	/** Posts a form to a server that reads it and answers 200 with these headers and body bytes. */
	private static HttpCallResult post(String headers, byte[] body) throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// The server runs on the common pool so this thread can make the client call.
			CompletableFuture<Void> answered = CompletableFuture.runAsync(() -> {
				try (Socket s = server.accept()) {
					DataInputStream in = new DataInputStream(s.getInputStream());
					int length = 0;
					// Headers end at the first empty line. Content-Length says how many form bytes
					// follow.
					for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
						if (line.toLowerCase().startsWith("content-length:")) {
							// 15 is the length of "content-length:".
							length = Integer.parseInt(line.substring(15).trim());
						}
					}
					// The whole form is read before answering. Closing a socket with unread input
					// can reset the connection under the client.
					in.readFully(new byte[length]);
					OutputStream out = s.getOutputStream();
					// Connection: close lets socket close end a body that has no length.
					out.write(("HTTP/1.1 200 OK\r\n" + headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
					out.write(body);
					out.flush();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			HttpCallResult result = new HttpUtility().callHttpRequestAndResponse("http://127.0.0.1:" + server.getLocalPort()
					+ "/user/state.php", "utf8", "do=login&appid=1001", HttpUtility.HttpMethod.POST);
			// get rethrows a failure on the server side, so the test fails on it.
			answered.get();
			return result;
		}
	}

	@Test
	public void deflateReplyIsInflated() throws Exception {
		// DeflaterOutputStream writes the zlib format, which is what HTTP's "deflate" encoding
		// names.
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
			// Non-ASCII text also checks the charset used after inflating.
			out.write("{\"ret\":1,\"msg\":\"成功\"}".getBytes(StandardCharsets.UTF_8));
		}
		HttpCallResult result = post("Content-Encoding: deflate\r\nContent-Length: " + zipped.size() + "\r\n", zipped.toByteArray());
		assertEquals(200, result.state);
		assertEquals("{\"ret\":1,\"msg\":\"成功\"}", result.result);
	}

	@Test
	public void chunkedReplyKeepsEveryLine() throws Exception {
		byte[] text = "{\"ret\":1,\n\"msg\":\"成功\"}\n".getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream chunked = new ByteArrayOutputStream();
		// The chunk size is hex. This text is 26 UTF-8 bytes (each of the two CJK characters takes
		// 3), so the line reads "1a".
		chunked.write((Integer.toHexString(text.length) + "\r\n").getBytes(StandardCharsets.UTF_8));
		chunked.write(text);
		// CRLF ends the chunk. The zero-size chunk and the empty trailer then end the body.
		chunked.write("\r\n0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
		HttpCallResult result = post("Transfer-Encoding: chunked\r\n", chunked.toByteArray());
		assertEquals(200, result.state);
		// The inner and trailing newlines must both survive reading.
		assertEquals("{\"ret\":1,\n\"msg\":\"成功\"}\n", result.result);
	}
}
