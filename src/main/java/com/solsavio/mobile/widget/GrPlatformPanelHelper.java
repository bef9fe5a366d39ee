/*
 * Builds and runs a panel made of a title bar, a content area and a service phone line, plus a
 * large spinner added straight to the window manager. init inflates the layout once and adds the
 * hidden spinner. replaceFrameInnerContentView then swaps the content area's child for a new inner
 * view, initialises and resumes it, and lets changeTitleAndBottom copy that view's title settings
 * onto the bar. getCurrentInnerContent expects exactly one child in the content area. destory
 * removes the spinner again, so init must have run first.
 */
package com.solsavio.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.mobile.base.R;

public class GrPlatformPanelHelper implements View.OnClickListener {
	private static final String TAG = "GrPlatformPanelHelper";
    private Context mContext;

    private View mFrameView;
    private GrTitleBar mTitleBar;
    private RelativeLayout mRelativeLayout;
    private volatile ProgressBar mProgressBar;
    private volatile WindowManager mWindowManager;
    private TextView mServiceTelTv;
    

    /**
     * When the title is hidden this returns early, so the buttons and text keep whatever the
     * previous view set until a visible title shows again.
     */
    private void changeTitleBar(GrFrameInnerView innerContentView) {
        if (!innerContentView.isTitleVisible) {
            mTitleBar.setVisibility(View.GONE);
            return;
        }
        mTitleBar.setVisibility(View.VISIBLE);

        //set left button
        if (!innerContentView.isTitleLeftVisible) {
            // Hidden buttons become INVISIBLE in GrTitleBar.setButton, so they still take their
            // space and the title between them does not shift.
            mTitleBar.setLeftButton(false, null, null);
        } else {
            // Both buttons get the same mOnclickListener, so that listener has to tell them apart,
            // for example by the ids GrTitleBar gives them.
            mTitleBar.setLeftButton(true, innerContentView.mTitleLeftBtnText, innerContentView.mOnclickListener);
        }

        mTitleBar.setText(innerContentView.mTitleText);

        //right
        if (!innerContentView.isTitleRightVisible) {
            mTitleBar.setRightButton(false, null, null);
        } else {
            mTitleBar.setRightButton(true, innerContentView.mTitleRightBtnText, innerContentView.mOnclickListener);
        }
    }

	protected void changeTitleAndBottom() {
		// No child hides the bar, and one child applies its settings. With two or more children
		// getCurrentInnerContent returns null and the bar stays as it was.
		if(mRelativeLayout.getChildCount() > 0 ) {
			GrFrameInnerView innerContentView = getCurrentInnerContent();
			if(innerContentView != null) {
				changeTitleBar(innerContentView);
			}
		} else {
			mTitleBar.setVisibility(View.GONE);
		}
	}

    public void destory() {
        // Undoes the addView in init, which must have run or mWindowManager is still null.
        mWindowManager.removeView(mProgressBar);
        mProgressBar = null;
    }

    protected void getContactInfoText(TextView tv, String title){

	    Log.e("panel", "getContactInfoText TextView : " + tv);

	    if (TextUtils.isEmpty(title) || title.length() < 1)
	        return;
	    String phone = "4000";
	    if (title.indexOf(phone) == -1)
	        return;

	    // make the number a clickable, colored dial link
	    SpannableString spanned = new SpannableString(title);
	    // Only the first occurrence is linked. For the title passed in init, four characters, a
	    // space, a colon and a space put the number at index 7, so the spans cover 7 to 11.
	    int startIndex = title.indexOf(phone);
	    int endIndex = startIndex + phone.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from widening when text is inserted at either
        // edge.
        spanned.setSpan(new URLSpan("tel:" + phone), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spanned);
		// Without LinkMovementMethod the URLSpan is only drawn and does not react to taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}
    
    public GrFrameInnerView getCurrentInnerContent() {
        // The cast assumes the single child is the GrFrameInnerView itself, as added from
        // getInstanceView in replaceFrameInnerContentView.
        if (1 == mRelativeLayout.getChildCount())
            return (GrFrameInnerView)mRelativeLayout.getChildAt(0);
        return null;
    }

    public View getFrameView() {
        return mFrameView;
    }

    public void init(Context context) {
        this.mContext = context;
        // Views are built and the spinner is added only on the first call. Later calls just store
        // the new context and reapply the phone text.
        if (mFrameView == null) {
            mFrameView = LayoutInflater.from(context).inflate(R.layout.gr_frame, null);
            mTitleBar = (GrTitleBar)mFrameView.findViewById(R.id.gr_titlepanel);
            mRelativeLayout = (RelativeLayout)mFrameView.findViewById(R.id.gr_content);
            // The spinner window wraps its content and is neither focusable nor touchable, so
            // input passes through to the activity below.
            WindowManager.LayoutParams param = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
            mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
            mProgressBar.setIndeterminate(true);
            mProgressBar.setVisibility(View.INVISIBLE);
            mProgressBar.setIndeterminateDrawable(mProgressBar.getContext().getResources().getDrawable(R.drawable.gr_progress_large));
            mWindowManager.addView(mProgressBar, param);
            
            mServiceTelTv = (TextView)mFrameView.findViewById(R.id.gr_frame_service_tel);
        }
        
        getContactInfoText(mServiceTelTv, "客服热线 : 4000");
    }

    @Override
    public void onClick(View view) {
    }

    public void replaceFrameInnerContentView(GrFrameInnerView innerView, boolean isForward, int oldId) {
        if (getCurrentInnerContent() != null){
            // Views are removed only when exactly one child exists. With two or more children
            // nothing is removed before the new one is added.
            mRelativeLayout.removeAllViews();
        }

        if (innerView != null) {
            innerView.setmHelper(this);
            // Order matters here: the helper is set before initView, and the view is attached
            // before resumeView gets the direction and old id. The title bar is updated last
            // because it reads the freshly added child.
            innerView.initView();
            mRelativeLayout.addView(innerView.getInstanceView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            innerView.resumeView(isForward, oldId);
            changeTitleAndBottom();
        }
    }
}
