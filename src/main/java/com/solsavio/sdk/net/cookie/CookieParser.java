package com.solsavio.sdk.net.cookie;

import java.net.URL;

/**
 * 决定一个 cookie 是否随某个 URL 发送
 */
public interface CookieParser {
	boolean sendCookieWithURL(Cookie cookie, URL url, boolean secure);
}
