package com.solsavio.sdk.net.cookie;

import com.solsavio.sdk.net.HeaderEntry;
import com.solsavio.sdk.net.HeaderUtils;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 读取响应的 Set-Cookie, 并把适用的 cookie 写入请求的 Cookie 头
 */
public class CookieClient implements CookieParser {

	public void setCookies(HttpURLConnection conn, CookieJar jar) {
		URL url = conn.getURL();
		StringBuilder sb = new StringBuilder();
		// Only https counts as secure, matched in any case.
		for (Cookie c : CookieUtils.getCookiesForURL(jar, this, url, "https".equalsIgnoreCase(url.getProtocol()))) {
			if (sb.length() > 0)
				sb.append("; ");
			// Builds a header like "a=1; b=2". No header is set when nothing matches.
			sb.append(c.getName()).append('=').append(c.getValue());
		}
		if (sb.length() > 0)
			conn.setRequestProperty("Cookie", sb.toString());
	}

	public CookieJar getCookies(HttpURLConnection conn) throws MalformedCookieException {
		URL url = conn.getURL();
		CookieJar jar = new CookieJar();
		for (HeaderEntry header : HeaderUtils.extractHeaders(conn)) {
			if (!"Set-Cookie".equalsIgnoreCase(header.getKey()))
				continue;
			try {
				for (HttpCookie hc : HttpCookie.parse(header.getValue())) {
					String path = hc.getPath();
					if (path == null) { // 默认路径: 请求路径的目录部分
						path = url.getPath();
						// Example: /a/b/c.html gives /a/b. /index.html gives "/", because its only
						// slash is at index 0.
						path = path.lastIndexOf('/') > 0 ? path.substring(0, path.lastIndexOf('/')) : "/";
					}
					String domain = hc.getDomain();
					long maxAge = hc.getMaxAge();
					// ".example.com" is stored as "example.com" and is not host-only. Max-Age 3600
					// gives now + 3,600,000 ms, and a negative value gives -1, a session cookie.
					jar.add(new Cookie(hc.getName(), hc.getValue(),
							domain == null ? url.getHost() : domain.replaceFirst("^\\.", ""), domain == null,
							path, maxAge < 0 ? -1 : System.currentTimeMillis() + maxAge * 1000, hc.getSecure()));
				}
			} catch (IllegalArgumentException e) {
				// One malformed Set-Cookie header fails the whole extraction.
				throw new MalformedCookieException("Malformed Set-Cookie", header.getValue(), e.getMessage());
			}
		}
		return jar;
	}

	@Override
	public boolean sendCookieWithURL(Cookie cookie, URL url, boolean secure) {
		String host = url.getHost();
		// An empty URL path counts as "/".
		String path = url.getPath().length() == 0 ? "/" : url.getPath();
		boolean hostMatch = host.equalsIgnoreCase(cookie.getDomain())
				|| !cookie.isHostOnly() && host.toLowerCase().endsWith("." + cookie.getDomain().toLowerCase());
		// Cookie path /a matches /a and /a/b, but not /ab.
		boolean pathMatch = path.equals(cookie.getPath()) || path.startsWith(cookie.getPath().endsWith("/") ? cookie.getPath() : cookie.getPath() + "/");
		// An expiry of -1 never expires. Max-Age 0 gives an expiry that has already passed.
		boolean alive = cookie.getExpiry() < 0 || cookie.getExpiry() > System.currentTimeMillis();
		return hostMatch && pathMatch && alive && (secure || !cookie.isSecure());
	}
}
