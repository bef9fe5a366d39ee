package com.solsavio.sdk.net.cookie;

import java.net.URL;
import java.util.Iterator;

/**
 * Utility class with methods useful for working with cookies and URLs.
 */
public final class CookieUtils {
	
	/**
	 * Find the set of cookies which should be sent with the given URL.
	 * @param jar The <code>CookieJar</code> to search.
	 * @param parser The parser that decides whether each cookie is sent.
	 * @param url The URL used to specify the cookies to be sent.
	 * @param secure Passed to the parser when checking each cookie.
	 * @return A <code>CookieJar</code> that contains the cookies that should be sent with the given URL.
	 * @throws IllegalArgumentException If any arguments are null.
	 */
	public static CookieJar getCookiesForURL(CookieJar jar, CookieParser parser, URL url, boolean secure) {
		// Checked before the empty-jar shortcut, so a null URL or parser is rejected even when
		// there is nothing to match.
		if(url == null || jar == null || parser == null) {
			throw new IllegalArgumentException("Null Argument.");
		}
		// An empty jar comes back as the same instance, not a new one, so the result may be the
		// input itself.
		if(jar.isEmpty()) {
			return jar;
		}
		Iterator<Cookie> itr = jar.iterator();
		// Matches go into a fresh jar in iteration order, and the input jar is left unchanged.
		CookieJar matching = new CookieJar();
		while(itr.hasNext()) {
			Cookie cookie = itr.next();
			if(parser.sendCookieWithURL(cookie, url, secure)) {
				matching.add(cookie);
			}
		}
		return matching;
	}
	
}
