/*
 * Builds a popup menu of four radio buttons from a right-hand layout, tied to a floating button
 * and a caller-supplied handler. A button click stores that button's number in shared preferences,
 * calls GrChangeCenterView, dismisses the menu and calls isFloatHint(false, 10024) on the touch
 * listener singleton. Each dismissal starts a 100 ms countdown in limitTime and sends code 10025
 * to the handler. A touch on the group right of the floating button's left edge also dismisses it.
 */
package com.solsavio.mobile.floatView;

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
import android.widget.RelativeLayout;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.floatView.onlistener.GrFloatViewOntouch;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.GrChangeCenterView;

import java.util.Timer;
import java.util.TimerTask;

public class GrMenuRight extends PopupWindow implements View.OnClickListener, View.OnTouchListener {

  private Context mContext;
  private Handler mHandler;
  private View mMeunView;
  private ImageButton mFloatView;
  private Timer mTimerLimit;
  /**
   * Reset to 3 on each dismiss and lowered every 100 ms starting at once, so it hits 0 about 200
   * ms later and keeps falling until cancelTimerLimit.
   */
  public int limitTime = 0;
  
  private RadioGroup mGroup;
  private RadioButton mRbtnHomepage, mRbtnMSG, mRbtnGift, mRbtnDownload;

  /**
   * Never assigned in this class, so initMenu inflates with a null root.
   */
  private RelativeLayout mParentView;
  
  /** YSDK 客服菜单继承用，菜单由子类自己建 */
  protected GrMenuRight() {
  }

  public GrMenuRight(Context mContext, Handler mHandler, ImageButton mFloatView) {
    this.mContext = mContext;
    this.mHandler = mHandler;
    this.mFloatView = mFloatView;
    initMenu();
  }

  @SuppressWarnings("deprecation")
  private void initMenu() {
    mMeunView = LayoutInflater.from(mContext).inflate(
    R.layout.gr_floatview_right_bg, mParentView, false);
    mGroup = (RadioGroup) mMeunView.findViewById(R.id.gr_rg_float_radiogroup_right);
    mRbtnHomepage = (RadioButton) mMeunView.findViewById(R.id.gr_rbtn_float_homepage_right);
    mRbtnMSG = (RadioButton) mMeunView.findViewById(R.id.gr_rbtn_float_msg_right);
    mRbtnGift = (RadioButton) mMeunView.findViewById(R.id.gr_rbtn_float_gift_right);
    mRbtnDownload = (RadioButton) mMeunView.findViewById(R.id.gr_rbtn_float_suggest_right);

    mGroup.setOnTouchListener(this);
    mRbtnHomepage.setOnClickListener(this);
    mRbtnMSG.setOnClickListener(this);
    mRbtnGift.setOnClickListener(this);
    mRbtnDownload.setOnClickListener(this);
    
    this.setContentView(mMeunView);
    this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setOutsideTouchable(true);
    // A non-null background lets the outside-touchable popup be dismissed by outside touches on
    // older platform versions.
    this.setBackgroundDrawable(new BitmapDrawable());
    // Fires for every dismissal, including those from onClick and onTouch.
    this.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        limitTime = 3;
        mTimerLimit = new Timer();
        mTimerLimit.schedule(new TimerTask() {
          @Override
          public void run() {
            limitTime--;
          }
        }, 0, 100);
        Message message = mHandler.obtainMessage();
        message.what = 10025;
        message.obj = false;
        mHandler.sendMessage(message);
      }
    });
  }
  
  /**
   * Cancels only the most recently created countdown timer; limitTime keeps its value.
   */
  public void cancelTimerLimit() {
    if(mTimerLimit != null){
      mTimerLimit.cancel();
    }
  }
  
  @Override
  public void onClick(View v) {
    // Runs before the button check, so any click reaches it.
    GrChangeCenterView.toShowView(mContext, -1, 600, null);
    if(v == mRbtnHomepage){
      // All four buttons share one key, each writing its own fixed value; the latest click wins.
      ImageUtils.setSharePreferences(mContext, "solsavio_personcenter_radiobutton_number", 10009);
    }else if(v == mRbtnMSG){
      ImageUtils.setSharePreferences(mContext, "solsavio_personcenter_radiobutton_number", 10010);
    }else if(v == mRbtnGift){
      ImageUtils.setSharePreferences(mContext, "solsavio_personcenter_radiobutton_number", 10011);
    }else if(v == mRbtnDownload){
      ImageUtils.setSharePreferences(mContext, "solsavio_personcenter_radiobutton_number", 10012);
    }
    // Dismissing here fires the dismiss listener, so code 10025 is queued before isFloatHint runs.
    this.dismiss();
    GrFloatViewOntouch.getInstance().isFloatHint(false, 10024);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Compares a group-relative x with the floating button's left edge in its parent; touches to
    // the right dismiss the menu.
    if (event.getX() > mFloatView.getLeft()) {
      this.dismiss();
    }
    // Returning false leaves the event to the group's normal touch handling.
    return false;
  }
}
