/*
 * Toggles a left or right popup menu beside a floating button on each click and reports to a
 * shared Handler. Both menus are built lazily on the first click through overridable factory
 * methods and then reused, and mPosition, set through setPosition, picks which one a click acts
 * on. A successful show posts a message and starts a timer that posts a second message after 50
 * ticks. The other public methods dismiss the menus and stop the timer.
 */
package com.solsavio.mobile.floatView.onlistener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.solsavio.mobile.floatView.GrMenuLeft;
import com.solsavio.mobile.floatView.GrMenuRight;
import com.solsavio.statistics.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class GrFloatMenuOnClick implements View.OnClickListener {
	private GrMenuLeft mViewLeft;
	private GrMenuRight mViewRight;
	private boolean mIsPopShow = false;

	private Context mContext;
	private ImageButton mFloatView;// 悬浮按钮
	private int[] mParentXY;// 悬浮按钮父布局的坐标对象
	private int[] mFloatViewXY;// 悬浮按钮子布局的坐标对象
	private View mParentView;

	private Handler mHandler;
	private Timer mTimer;

	/**
	 * These values equal the message.what codes GrFloatViewOntouch sends after snapping the button
	 * to the left or right edge.
	 */
	private final int RIGHT = 10022;
	private final int LEFT = 10013;
	private int mPosition = LEFT;

	private int mCnt;

	public GrFloatMenuOnClick(Context context, Handler handler,
			ImageButton floatView, View parentView) {
		this.mContext = context;
		this.mHandler = handler;
		this.mFloatView = floatView;
		this.mParentView = parentView;
	}

	/**
	 * 得到坐标
	 */
	private void getPoint() {
		mFloatViewXY = new int[2];
		mFloatView.getLocationOnScreen(mFloatViewXY);
		mParentXY = new int[2];
		mParentView.getLocationOnScreen(mParentXY);
	}

	public void cancelTimer() {
		if (mTimer != null) {
            mTimer.cancel();
        }
		mCnt = 0;
	}

	/**
	 * activity销毁时调用。
	 */
	public void destory() {
		// 退出前，释放资源
		if (mViewLeft != null && mViewLeft.isShowing()) {
            mViewLeft.dismiss();
        }
		if (mViewRight != null && mViewRight.isShowing()) {
            mViewRight.dismiss();
        }
	}

	@Override
	public void onClick(View v) {
		// Positions are re-read on every click because the button can be dragged between clicks.
		getPoint();
		Message message = mHandler.obtainMessage();
		if (mViewLeft == null) {
			mViewLeft = newMenuLeft(mContext, mHandler, mFloatView);
		}
		if (mViewRight == null) {
			mViewRight = newMenuRight(mContext, mHandler, mFloatView);
		}
		switch (mPosition) {
		case LEFT:
			if (mViewLeft != null && mViewLeft.isShowing()) {
				mViewLeft.dismiss();
			} else {
				// A hidden menu opens only while its limitTime is zero or less; otherwise the
				// click still sends the message, with what and obj left unset.
				if (mViewLeft.limitTime <= 0) {
					// Example for a 100 px button at y 900 on a 1080 px high screen: x offset
					// 100*12/20 = 60, y offset -(1080 - 900) = -180.
					mViewLeft.showAsDropDown(
							mParentView,
							mFloatView.getWidth() * 12 / 20,
							-(Util.GetScreenParams.getHeight(mContext) - mFloatViewXY[1]));
					mViewLeft.limitTime = 3;
					mViewLeft.cancelTimerLimit();
					message.obj = true;
					message.what = 10020;
					startTimer();
				}
			}
			break;
		case RIGHT:
			if (mViewRight != null && mViewRight.isShowing()) {
				mViewRight.dismiss();
			} else {
				if (mViewRight.limitTime <= 0) {
					// A 100 px button on a 1920 px wide screen gives an x offset of 1920 - (int)
					// 455.0 = 1465.
					mViewRight
							.showAsDropDown(mParentView, Util.GetScreenParams.getWidth(mContext)
									- (int) (mFloatView.getWidth() * 4.55), -(Util.GetScreenParams.getHeight(mContext) - mFloatViewXY[1]));
					mViewRight.limitTime = 3;
					mViewRight.cancelTimerLimit();
					message.obj = true;
					message.what = 10020;
					startTimer();
				}
			}
			break;
		}
		mHandler.sendMessage(message);
	}

	/** 左右菜单；YSDK悬浮窗的子类换成它的客服菜单 */
	protected GrMenuLeft newMenuLeft(Context context, Handler handler, ImageButton floatView) {
		return new GrMenuLeft(context, handler, floatView);
	}

	protected GrMenuRight newMenuRight(Context context, Handler handler, ImageButton floatView) {
		return new GrMenuRight(context, handler, floatView);
	}

	public void setPopToHint(boolean isHint) {
		if (isHint) {
            mIsPopShow = false;
        }
		if (mViewLeft != null && mViewLeft.isShowing()) {
            mViewLeft.dismiss();
        }
		if (mViewRight != null && mViewRight.isShowing()) {
            mViewRight.dismiss();
        }
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}

	/**
	 * Cancelling first keeps one countdown at a time; the task runs at once and then every 100 ms,
	 * so the 50th run, which posts the message and cancels, comes about 4.9 s after the start.
	 */
	public void startTimer() {
		mCnt = 0;
		if (mTimer != null) {
            mTimer.cancel();
        }
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(++mCnt >= 50){
					Message message = mHandler.obtainMessage();
					message.obj = true;
					message.what = 10026;
					mHandler.sendMessage(message);
					cancelTimer();
				}
			}
		}, 0, 100);
	}
	
	/**
	 * Dismisses each created menu without the isShowing check that destory and setPopToHint make.
	 */
	public void viewLeftAndRightDismiss(){
		if(mViewLeft != null){
			mViewLeft.dismiss();
		}
		if(mViewRight != null){
			mViewRight.dismiss();
		}
	}
}
