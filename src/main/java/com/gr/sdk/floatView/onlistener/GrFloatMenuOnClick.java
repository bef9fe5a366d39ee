package com.gr.sdk.floatView.onlistener;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.gr.sdk.floatView.GrMenuLeft;
import com.gr.sdk.floatView.GrMenuRight;

/**
 * YSDK悬浮窗点击：逻辑同SDK悬浮窗，弹出的是客服菜单
 */
public class GrFloatMenuOnClick extends com.solsavio.mobile.floatView.onlistener.GrFloatMenuOnClick {

	/**
	 * Construction is left to the base class. Only the menu types differ.
	 */
	public GrFloatMenuOnClick(Context context, Handler handler, ImageButton floatView, View parentView) {
		super(context, handler, floatView, parentView);
	}

	/**
	 * Overrides the base factory, so this package's GrMenuLeft is built with the same arguments.
	 */
	@Override
	protected GrMenuLeft newMenuLeft(Context context, Handler handler, ImageButton floatView) {
		return new GrMenuLeft(context, handler, floatView);
	}

	@Override
	protected GrMenuRight newMenuRight(Context context, Handler handler, ImageButton floatView) {
		return new GrMenuRight(context, handler, floatView);
	}
}
