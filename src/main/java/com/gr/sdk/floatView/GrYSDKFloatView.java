/*
 * Keeps one shared floating-button popup over an Activity, docked at the left edge by default,
 * which swaps to a side-specific background after about three seconds without activity.
 * startFloatView must be called first: it builds the views, wires the shared GrFloatViewOntouch
 * listener and a GrFloatMenuOnClick, both handed mHandler, shows the popup and starts the shrink
 * timer. mHandler turns numeric message codes into timer restarts, timer stops and visibility
 * changes. onDestroyFloatView tears the popup down and resets the side to left.
 */
package com.gr.sdk.floatView;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.solsavio.mobile.base.R;
import com.solsavio.statistics.util.Util;
import com.gr.sdk.floatView.onlistener.GrFloatMenuOnClick;
import com.solsavio.mobile.floatView.onlistener.GrFloatViewOntouch;
import com.solsavio.mobile.widget.GrFixedPopupWindow;

import java.util.Timer;
import java.util.TimerTask;

public class GrYSDKFloatView extends GrFixedPopupWindow {
	private Timer mTimer;
	private ImageButton mFloatView;
	private Activity mContext;
	private View mFloatLayout;
	private View mParentView;
	/**
	 * Written from the timer thread and read on the handler's thread, hence volatile; 10017 skips
	 * restarting the timer while it is true, and 10021 clears it.
	 */
	private volatile boolean mIsFloatViewSmall;
	private volatile int mCnt;
	private boolean mIsPopMenuShow;
	// 悬浮框的位置，POSITIONLEFT为靠左侧，POSITIONRIGHT为靠右侧
	private final int POSITIONLEFT = 10013;
	private final int POSITIONRIGHT = 10022;
	private int mPosition = POSITIONLEFT;// 默认为POSITIONLEFT的默认值
	private GrFloatMenuOnClick mFloatViewOnClick;
	private static GrYSDKFloatView mInstance;

	public GrYSDKFloatView() {
	}

	/**
	 * Created on the first call; the mHandler field initializer then binds the handler to the
	 * calling thread's looper.
	 */
	public static GrYSDKFloatView getInstance() {
		if (mInstance == null) {
			mInstance = new GrYSDKFloatView();
		}
		return mInstance;
	}

	public void startFloatView(Activity context) {
		mContext = context;
		initView();
		startTimer();
	}

	private void initView() {
		mFloatLayout = LayoutInflater.from(mContext).inflate(R.layout.gr_service_floatwindow, null, false);
		mFloatView = (ImageButton) mFloatLayout.findViewById(R.id.img_floatwindows);
		// 获取浮动窗口视图所在布局
        ViewGroup decorView = (ViewGroup) mContext.getWindow().getDecorView();
        // The decor view's first child is the content root that anchors showAtLocation. The popup
        // appears at the left edge, moved by 50 dp converted to pixels.
        mParentView = decorView.getChildAt(0);
		mFloatViewOnClick = new GrFloatMenuOnClick(mContext, mHandler, mFloatView, mParentView);
		GrFloatViewOntouch.getInstance().setGrFloatViewOntouch(mContext, mHandler, this);
		mFloatView.setOnTouchListener(GrFloatViewOntouch.getInstance());
		mFloatView.setOnClickListener(mFloatViewOnClick);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(mFloatLayout);
		if (!isShowing()) {
			this.showAtLocation(mParentView, Gravity.LEFT, 0,
					Util.DensityUtil.dip2px(mContext, 50));
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10002:
				mFloatLayout.setVisibility(View.GONE);
				mFloatViewOnClick.setPopToHint(true);
				break;
			case POSITIONLEFT:
			case POSITIONRIGHT:
				// The message code itself is stored as the side, so mPosition always holds
				// POSITIONLEFT or POSITIONRIGHT.
				mPosition = msg.what;
				mFloatViewOnClick.setPosition(mPosition);
				startTimer();
				break;
			case 10017:
				if(!mIsFloatViewSmall){
				    startTimer();
				}
				mFloatLayout.setVisibility(View.VISIBLE);
				mFloatViewOnClick.setPopToHint(false);
				GrFloatViewOntouch.getInstance().setIsPopShow(false);
				break;
			case 10020:
				mIsPopMenuShow = true;
				GrFloatViewOntouch.getInstance().setIsPopShow(true);
				cancelTimer();
				break;
			case 10021:
				mFloatView.setBackgroundResource(R.drawable.gr_toolbar_normalbtn);
				mIsFloatViewSmall = false;
				GrFloatViewOntouch.getInstance().setIsFloatSmall(false);
				startTimer();
				break;
			case 10023:
				cancelTimer();
				break;
			case 10024:
				GrFloatViewOntouch.getInstance().setIsPopShow(false);
				break;
			case 10025:
				mIsPopMenuShow = false;
				GrFloatViewOntouch.getInstance().setIsPopShow(false);
				startTimer();
				mFloatViewOnClick.cancelTimer();
				break;
			case 10026:
				mFloatViewOnClick.viewLeftAndRightDismiss();
				break;
			}
			// Runs after every case: while a menu is open the timer is stopped again, so even a
			// position or 10021 message that just restarted it cannot shrink the button.
			if(mIsPopMenuShow){
				cancelTimer();
			}
		}
	};
	/**
	 * Only the first startTimer call skips isStartTimer(true); every later call notifies the touch
	 * listener.
	 */
	private boolean mIsFirLogin=true;// 是否首次登录

	private void startTimer() {
	    GrFloatViewOntouch.getInstance().setIsFloatSmall(false);
		// Resetting mCnt and cancelling any earlier timer gives each restart a full countdown.
		mCnt = 0;
		if (mTimer != null) {
			mTimer.cancel();
		}
		if(!mIsFirLogin){
            GrFloatViewOntouch.getInstance().isStartTimer(true);
        }else{
            mIsFirLogin = false;
        }
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The task runs at once and then every 100 ms. mCnt reaches 28 at about 2.7 s,
				// which marks the button small early, and 30 at about 2.9 s, when the background
				// swap is posted to the view's thread and the timer stops.
				mCnt++;
				if (mCnt == 28) {
					mIsFloatViewSmall = true;
					GrFloatViewOntouch.getInstance().setIsFloatSmall(true);
				}
				if (mCnt >= 30) {
					mFloatView.post(new Runnable() {
						@Override
						public void run() {
							mContext.getResources();
                            if (mPosition == POSITIONLEFT) {
                                mFloatView.setBackgroundResource(R.drawable.gr_toolbar_normalbtn_left);
							} else if (mPosition == POSITIONRIGHT) {
								GrFloatViewOntouch.getInstance().setFloatSmallPosition();
                                mFloatView.setBackgroundResource(R.drawable.gr_toolbar_normalbtn_right);
							}
						}
					});
					mIsFloatViewSmall = true;
					GrFloatViewOntouch.getInstance().setIsFloatSmall(true);
					cancelTimer();
				}
			}
		}, 0, 100);
	}

	private void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		mCnt = 0;
	}

	public void onDestroyFloatView() {
		// The menus are released and the popup closed first. The side is then reset to left in
		// both this object and the click handler, so a later startFloatView starts docked left.
		if (mFloatViewOnClick != null) {
			mFloatViewOnClick.destory();
		}
		if (isShowing()) {
			dismiss();
		}
		// 把position设置为默认值
		if (mFloatViewOnClick != null) {
			mFloatViewOnClick.setPosition(POSITIONLEFT);
		}
		mPosition = POSITIONLEFT;
		GrFloatViewOntouch.getInstance().setIsPopShow(false);
		GrFloatViewOntouch.getInstance().onDestory();
		cancelTimer();
	}
}
