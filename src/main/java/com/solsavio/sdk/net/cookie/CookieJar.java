package com.solsavio.sdk.net.cookie;

import java.util.ArrayList;

/**
 * 一组 cookie
 */
public class CookieJar extends ArrayList<Cookie> {
}
