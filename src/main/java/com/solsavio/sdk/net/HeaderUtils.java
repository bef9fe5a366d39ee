/*
 * Copies HTTP header fields between a URLConnection and a Header collection. extractHeaders reads
 * the status line and each key/value pair of a response into a new Header. The URLConnection
 * overload of setHeaders writes a Header's entries onto a connection as request properties.
 */
package com.solsavio.sdk.net;

import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class HeaderUtils {

	private HeaderUtils() {
	}

	public static Header extractHeaders(URLConnection connection) {
		if (connection == null) {
			throw new IllegalArgumentException("Null URLConnection");
		}
		Header headers = new Header();
		// On HTTP connections field 0 has no key and holds the status line, e.g. "HTTP/1.1 200
		// OK", so it is stored apart and the loop starts at 1.
		final String topLine = connection.getHeaderField(0);
		headers.setTopLine(topLine);
		// Stops at the first index whose key is null; the key is fetched twice per step, once for
		// the test and once for add.
		for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
			headers.add(connection.getHeaderFieldKey(i),
					connection.getHeaderField(i));
		}
		return headers;
	}

	public static void setHeaders(HttpURLConnection connection, Header headers) {
		if (connection == null) {
			throw new IllegalArgumentException("Null URLConnection");
		}

		if (headers != null && !headers.isEmpty()) {
			for (HeaderEntry header : headers) {
			}
		}
	}

	public static void setHeaders(URLConnection connection, Header headers) {
		if (connection == null) {
			throw new IllegalArgumentException("Null URLConnection");
		}

		// A null or empty Header leaves the connection untouched; only a null connection is
		// rejected.
		if (headers != null && !headers.isEmpty()){
			for (HeaderEntry header : headers) {
					// setRequestProperty overwrites, so a later entry with the same key replaces
					// an earlier one.
					connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
	}
}
