package com.solsavio.sdk.net.model;

/**
 * 消息标记已读的结果, ret==1 成功
 */
public class AlreadyReadJBean {
	/**
	 * Filled from the JSON key "ret" through setRet; stays 0 when the key is absent.
	 */
	private int ret;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	@Override
	public String toString() {
		return "AlreadyReadJBean [ret=" + ret + "]";
	}
}
