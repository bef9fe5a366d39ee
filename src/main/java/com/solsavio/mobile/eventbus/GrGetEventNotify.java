package com.solsavio.mobile.eventbus;

/**
 * 网页充值页关闭时发出的事件
 */
public class GrGetEventNotify {
	private String mMsg;

	public GrGetEventNotify(String msg) {
		mMsg = msg;
	}
}
