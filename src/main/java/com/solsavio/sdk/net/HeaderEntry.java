package com.solsavio.sdk.net;

public class HeaderEntry {
	private final String key;
	private final String value;

	public HeaderEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
