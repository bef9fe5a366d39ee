/*
 * Moves a floating window with the finger and snaps it to the nearer screen edge on release,
 * reporting taps, drags and the chosen side to a Handler. One shared instance is used, and
 * setGrFloatViewOntouch must supply the Handler, window and Context before any touch, since
 * onTouch uses them without null checks. lastX/lastY keep the touch-down point and
 * mScreenX/mScreenY the resting position, which releases update and onDestory clears. Flags set
 * from outside stop dragging in small mode or while a popup shows.
 */
package com.solsavio.mobile.floatView.onlistener;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.solsavio.mobile.widget.GrFixedPopupWindow;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.Util;

/**
 *OnTouchListener
 */
public class GrFloatViewOntouch implements View.OnTouchListener {

    private int lastX, lastY;// 记录坐标
    private int dx, dy;// 偏移量
    private int mScreenX, mScreenY;
    
    private static GrFloatViewOntouch instance;
    
    private Handler mHander;

    private Context mContext;
    private GrFixedPopupWindow mFloatLayout;
    private boolean mIsFloatSmall = false;
    private boolean mIsSendMsg;
    private boolean mIsPopShow = false;
    private boolean mIsStartTimer = false;
    
    public static GrFloatViewOntouch getInstance(){
    	if(instance == null){
			instance = new GrFloatViewOntouch();
    	}
    	return instance;
    }
    
    /**
     * The edge follows the view's screen x against half the screen width: on a 1080 px wide screen
     * x 400 snaps left and x 700 snaps right.
     */
    private Message floatViewToGo(View v, MotionEvent event,
				Message message) {
    	int[] viewXY = new int[2];// 悬浮框View对象
        v.getLocationOnScreen(viewXY);
        // 判断x坐标
		if (viewXY[0] < ImageUtils.getScreenWidth(mContext) >> 1) {
			mScreenX = 0;
			// A zero y, as after onDestory, falls back to 50 dp.
			if (mScreenY == 0) {
                mScreenY = Util.DensityUtil.dip2px(mContext, 50);
            }
			mFloatLayout.update((int) -event.getRawX(), mScreenY,
					-1, -1);
			message.what = 10013;
		} else {
			// 获得屏幕高宽
			mScreenX = ImageUtils.getScreenWidth(mContext);
			int left = mScreenX;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// 判断是否虚拟按键
				boolean hasNavigationBar = Util.GetScreenParams.hasSoftKeys(mContext);
				if (hasNavigationBar) {
					// With widths 2160 and 2040 the bar is 120 px, so left = 2040 - 180 = 1860
					// while mScreenX stays 2040.
					int virBtnWidth = Util.GetScreenParams.getWidth(mContext) - ImageUtils.getScreenWidth(mContext);// 虚拟按键宽度
					left = (int) (mScreenX - virBtnWidth * 1.5);
				}
			}
			mFloatLayout.update(left, mScreenY, 
					-1, -1);
			message.what = 10022;
		}
		return message;
	}
    
	public void isFloatHint(boolean hint,int what) {
    	if(mHander != null){
    		Message message = mHander.obtainMessage();
    		message.obj = hint;
    		message.what = what;
    		mHander.sendMessage(message);
    	}
    }
    
    public void isStartTimer(boolean isStartTimer){
    	this.mIsStartTimer = isStartTimer;
    }
    
    /**
     * activity销毁时调用。更新显示和坐标
     */
    public void onDestory(){
    	lastX = 0;
    	lastY = 0;
    	dx = 0;
    	dy = 0;
    	mScreenX = 0; 
    	mScreenY = 0;
    }
    
    /**
     * 触摸监听事件接口
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(mIsFloatSmall){
				Message message = mHander.obtainMessage();
				message.what = 10021;
				message.obj = false;
				mHander.sendMessage(message);
				
				mIsSendMsg = false;
				return true;
			}
			
			lastX = (int) event.getRawX();// 触摸点的x坐标
			lastY = (int) event.getRawY();// 触摸点的y坐标
			break;
		case MotionEvent.ACTION_MOVE:
			if(mIsStartTimer){
				Message message = mHander.obtainMessage();
				message.what = 10023;
				mHander.sendMessage(message);
				mIsStartTimer = false;
			}
			
			// mIsSendMsg starts false and only ACTION_UP sets it, so moves before the first
			// release, or after a small-mode ACTION_DOWN, leave the window in place.
			if (!mIsSendMsg) {
                return false;
            }
			if(mIsPopShow){
				return false;
			}
			// Finger travel is added to the resting position: resting (0, 150), down at (40, 200),
			// now at (140, 260) gives (100, 210).
			dx = (int) event.getRawX() - lastX + mScreenX;
			dy = (int) event.getRawY() - lastY + mScreenY;

			mFloatLayout.update(dx, dy,
					-1, -1);
			break;
		case MotionEvent.ACTION_UP:
			mIsSendMsg = true;
			// Without a move in this gesture, dy still holds the previous drag's value.
			mScreenY = dy;
			Message message = mHander.obtainMessage();
			message = floatViewToGo(v, event, message);
			// Under 10 px on both axes counts as a tap and returns false so the view's own click
			// handling runs; a drag returns true and consumes the release.
			if (Math.abs((int) event.getRawX() - lastX) < 10
					&& Math.abs((int) event.getRawY() - lastY) < 10) {
				message.obj = false;
				mHander.sendMessage(message);
			} else {
				message.obj = true;
				mHander.sendMessage(message);
				return true;
			}
			break;
		}
        return false;
    }
    
    public void setFloatSmallPosition(){
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
    		//判断是否虚拟按键
        	boolean hasNavigationBar = Util.GetScreenParams.hasSoftKeys(mContext);
        	if(hasNavigationBar){
        		int virBtnWidth = Util.GetScreenParams.getWidth(mContext) - ImageUtils.getScreenWidth(mContext);//虚拟按键宽度
        		// A 120 px bar and mScreenX 2040 give 2040 - (int) 78.0 = 1962; without soft keys
        		// or below API 17 nothing moves.
        		int left = (int) (mScreenX - virBtnWidth * 0.65);
    			mFloatLayout.update(left, mScreenY, 
    					-1, -1);
        	}
    	}
    }
    
    public void setGrFloatViewOntouch(Context context,Handler mHander,
    		GrFixedPopupWindow mFloatLayout){
    	this.mHander = mHander;
		this.mFloatLayout = mFloatLayout;
		this.mContext = context;
    }
    
    public void setIsFloatSmall(boolean isFloatSmall) {
		this.mIsFloatSmall = isFloatSmall;
	}
    
    public void setIsPopShow(boolean isPopShow){
    	this.mIsPopShow = isPopShow;
    }
}
