package com.solsavio.sdk.net.cookie;

/**
 * 服务器 Set-Cookie 下发的一个 cookie
 */
public class Cookie {
	private final String name;
	private final String value;
	/** 没有 Domain 属性时为下发它的主机, 且只发回该主机 */
	private final String domain;
	/**
	 * When true, the cookie matches the exact host only, never subdomains.
	 */
	private final boolean hostOnly;
	private final String path;
	/** 过期时间 (毫秒), -1 表示会话 cookie */
	private final long expiry;
	/**
	 * Secure cookies are sent only when the request is secure.
	 */
	private final boolean secure;

	public Cookie(String name, String value, String domain, boolean hostOnly, String path, long expiry, boolean secure) {
		this.name = name;
		this.value = value;
		this.domain = domain;
		this.hostOnly = hostOnly;
		this.path = path;
		this.expiry = expiry;
		this.secure = secure;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getDomain() {
		return domain;
	}

	public boolean isHostOnly() {
		return hostOnly;
	}

	public String getPath() {
		return path;
	}

	public long getExpiry() {
		return expiry;
	}

	public boolean isSecure() {
		return secure;
	}
}
