package com.solsavio.mobile.widget.view;

import android.app.Activity;

/**
 * 支付中心的银联支付界面（view 9003），流程同支付宝界面，下单走 UPMP
 */
public class GrInnerUpmpView extends GrInnerAlipayView {

	public GrInnerUpmpView(Activity activity) {
		// The screen and result handling are inherited. Only the order call differs, and there is
		// no installed-app check.
		super(activity, "upmp", "银联支付");
	}

	@Override
	protected void pay(GrControlAllPay payControl, String serverId, String payMoney, String userName, String des) {
		payControl.getUpmpOrderInfo(serverId, payMoney, userName, des, mKind, this);
	}
}
