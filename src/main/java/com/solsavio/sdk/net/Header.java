package com.solsavio.sdk.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * HTTP 头: 首行 (状态行) 加上按顺序的各个头字段
 */
public class Header implements Iterable<HeaderEntry> {
	private String topLine;
	/**
	 * Kept in arrival order. Duplicate keys are allowed, for example several Set-Cookie entries.
	 */
	private final List<HeaderEntry> entries = new ArrayList<HeaderEntry>();

	public void setTopLine(String topLine) {
		this.topLine = topLine;
	}

	public void add(String key, String value) {
		entries.add(new HeaderEntry(key, value));
	}

	/**
	 * Checks only the fields; the top line is ignored.
	 */
	public boolean isEmpty() {
		return entries.isEmpty();
	}

	@Override
	public Iterator<HeaderEntry> iterator() {
		return entries.iterator();
	}
}
