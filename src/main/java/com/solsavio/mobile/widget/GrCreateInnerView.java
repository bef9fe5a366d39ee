/*
 * Turns a numeric inner view id into a new instance of the matching inner view, built for the
 * given activity, and stamps it with the current screen orientation. Per the comments, ids fall in
 * groups: 1xx for registration, 6xx for personal center pages and 9xxx for payment. Any id not
 * listed returns null.
 */
package com.solsavio.mobile.widget;

import android.app.Activity;

import com.solsavio.mobile.widget.view.GrInnerAlipayView;
import com.solsavio.mobile.widget.view.GrInnerBBSMenuView;
import com.solsavio.mobile.widget.view.GrInnerBindingPhone;
import com.solsavio.mobile.widget.view.GrInnerChangePwdView;
import com.solsavio.mobile.widget.view.GrInnerFcmView;
import com.solsavio.mobile.widget.view.GrInnerForgetPwdView;
import com.solsavio.mobile.widget.view.GrInnerFragementPayCenterView;
import com.solsavio.mobile.widget.view.GrInnerPayPassView;
import com.solsavio.mobile.widget.view.GrInnerPersonalCenterView;
import com.solsavio.mobile.widget.view.GrInnerResetPasswordView;
import com.solsavio.mobile.widget.view.GrInnerUpmpView;
import com.solsavio.mobile.widget.view.GrRegisterByPhoneInnerView;
import com.solsavio.mobile.widget.view.GrRegisterInnerView;

/**
 * 创建指定控制中心-界面
 */
public class GrCreateInnerView {
	private static final String TAG = "GrCreateInnerView";

	/**
	 * 创建内容界面
	 * @param activity
	 *            主界面
	 * @param innerViewId
	 *            要创建的界面Id
	 * @return 创建好的内容界面
	 */
	public static GrFrameInnerView createInnerView(Activity activity,
			int innerViewId) {
		GrFrameInnerView returnView = null;
		// Each call builds a fresh view, and nothing is cached, so a repeated id yields a separate
		// instance.
		switch (innerViewId) {

		// 个人中心界面
		case 600: {
			returnView = new GrInnerPersonalCenterView(activity);
			break;
		}
		// 密码修改界面
		case 602: {
			returnView = new GrInnerChangePwdView(activity);
			break;
		}
		// 绑定电话
		case 603: {
			returnView = new GrInnerBindingPhone(activity);
			break;
		}

		case 100:
			returnView = new GrRegisterInnerView(activity);
			break;
		case 101:
			returnView = new GrRegisterByPhoneInnerView(activity);
			break;
		case 608: {
			returnView = new GrInnerFcmView(activity);
			break;
		}
		// 忘记密码
		case 604: {
			returnView = new GrInnerForgetPwdView(activity);
			break;
		}
		case 605: {
			returnView = new GrInnerResetPasswordView(activity);
			break;
		}
		case 200: {
			returnView = new GrInnerBBSMenuView(activity);
			break;
		}

		// 支付界面
		case 9001: {
			returnView = new GrInnerFragementPayCenterView(activity);
			break;
		}
		case 9070: {
			returnView = new GrInnerPayPassView(activity);
			break;
		}

		// alipay界面
		case 9002:{
			returnView = new GrInnerAlipayView(activity);
			break;
		}
		// upmp界面
		case 9003:{
			returnView = new GrInnerUpmpView(activity);
			break;
		}

		}

		// Orientation is read once at creation and kept until setIsPortrait is called again.
		// Unknown ids leave returnView null and skip this step.
		if (returnView != null) {
			returnView.setIsPortrait(GrChangeCenterView.isPortrait());
		}
		return returnView;
	}

}
