/*
 * Holds a ret code, a source string and a list of LoginInfo records as plain properties, with no
 * toString override.
 */
package com.solsavio.sdk.net.model;

import java.util.List;

/**
 * 历史游戏登录记录
 */
public class HistoryLoginResult {
	/**
	 * ret
	 */
	private int ret;
	/**
	 * source
	 */
	private String source;
	/**
	 * data
	 */
	private List<LoginInfo> data;
	
	/**
	 * Returns null until setData is called.
	 */
	public List<LoginInfo> getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getSource() {
		return source;
	}

	public void setData(List<LoginInfo> data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
