/*
 * Shows a wrap-content popup menu beside the float button, built from a layout and ids looked up
 * by name at runtime. A touch in the radio group past the float button's left edge, or any click
 * on mRbtnKeFu, closes it. Each close restarts the inherited limitTime countdown and sends message
 * 10025, with obj false, to the handler passed in. cancelTimerLimit stops that countdown.
 */
package com.gr.sdk.floatView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gr.sdk.control.GrYSDKKeFuControl;
import com.solsavio.mobile.floatView.onlistener.GrFloatViewOntouch;

import java.util.Timer;
import java.util.TimerTask;

public class GrMenuLeft extends com.solsavio.mobile.floatView.GrMenuLeft implements View.OnClickListener, View.OnTouchListener {
	private View mMeunView;
	private RadioGroup mRGroup;
	private RadioButton mRbtnKeFu;
	private Timer mTimer;
	private Handler mHandler;
	private Context mContext;
	private Timer mTimerLimit;
	private ImageButton mFloatView;

	/**
	 * The handler receives the dismiss message, and the float button's left edge is the touch
	 * threshold in onTouch; initMenu builds everything here, so the menu can be shown at once.
	 */
	public GrMenuLeft(Context context, Handler handler, ImageButton floatView) {
		mContext = context;
		mHandler = handler;
		mFloatView = floatView;
		initMenu();
	}

	private void initMenu() {
		int res = mContext.getResources().getIdentifier("gr_ysdk_floatview_left_bg", "layout", mContext.getPackageName());
		mMeunView = LayoutInflater.from(mContext).inflate(res, null, false);
		this.setContentView(mMeunView);

		mRGroup = (RadioGroup) mMeunView.findViewById(mContext.getResources().getIdentifier("gr_ysdk_rg_float_radiogroup_left", "id", mContext.getPackageName()));

		mRbtnKeFu = (RadioButton) mMeunView.findViewById(mContext.getResources().getIdentifier("gr_ysdk_rbtn_float_suggest_left", "id", mContext.getPackageName()));

		mRGroup.setOnTouchListener(this);
		mRbtnKeFu.setOnClickListener(this);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setOutsideTouchable(true);
		// An empty background, together with setOutsideTouchable, lets a tap outside the popup
		// close it on platform versions that ignore outside touches when no background is set.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Each dismiss resets limitTime to 3 and starts a new timer that lowers it once
				// immediately and then every 100 ms, so it reaches 0 about 200 ms after the close.
				limitTime = 3;
				mTimerLimit = new Timer();
				mTimerLimit.schedule(new TimerTask() {
					@Override
					public void run() {
						limitTime--;
					}
				}, 0 , 100);
				// notify the float view that the pop menu was dismissed
				Message msg = mHandler.obtainMessage();
				msg.what = 10025;
				msg.obj = false;
				mHandler.sendMessage(msg);
			}
		});
	}

	public void cancelTimerLimit() {
		if (mTimerLimit != null) {
			mTimerLimit.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		// Every click closes the menu; only mRbtnKeFu opens the GrYSDKKeFuControl dialog first,
		// and dismiss then runs the listener set in initMenu.
		if (v == mRbtnKeFu) {
			GrYSDKKeFuControl.createKeFuDialog(mContext).show();
		}
		dismiss();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Compares the touch x, measured inside the radio group, with the float button's left edge
		// in its own parent. Returning false leaves the event unconsumed, so the radio button
		// still gets its click.
		if (event.getX() > mFloatView.getLeft()) {
			dismiss();
		}
		return false;
	}

	private void startTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				GrFloatViewOntouch.getInstance().setIsFloatSmall(true);
				cancelTimer();
			}
		}, 0, 5000);
	}

	private void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
}
