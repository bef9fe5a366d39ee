/*
 * Builds a loading indicator entirely in code. It is a fixed 220 by 80 dp box holding a spinning
 * icon followed by a message, centred horizontally inside a full-width RelativeLayout, which is
 * then added to this LinearLayout. The two-argument constructor only calls the superclass and adds
 * no children, so the indicator exists only when the four-argument constructor is used.
 */
package com.solsavio.mobile.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.ImageUtils;

public class ProgressDialogView extends LinearLayout {

	public ProgressDialogView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	/**
	 * loadingbg and loadingicon are drawable resource ids. A value of zero or less skips setting
	 * the background or the image.
	 */
	public ProgressDialogView(Context context, int loadingbg, int loadingicon,
			String progressMsg) {
		super(context);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		RelativeLayout rlayout = new RelativeLayout(context);
		rlayout.setLayoutParams(lp);
		// dip2px converts the dp sizes to pixels for the current screen, so the box keeps the same
		// physical size across densities.
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				ImageUtils.dip2px(context, 220),
				ImageUtils.dip2px(context, 80));
		lp3.addRule(RelativeLayout.BELOW, 100000001);
		lp3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		LinearLayout layout = new LinearLayout(context);
		Log.i("ProgressDialogView", "resBack: " + loadingbg);
		if (loadingbg > 0)
			layout.setBackgroundResource(loadingbg);
		LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(
				ImageUtils.dip2px(context, 45),
				ImageUtils.dip2px(context, 45));
		lpItem.gravity = Gravity.CENTER;
		lpItem.leftMargin = ImageUtils.dip2px(context, 10);
		// progress
		ImageView imageView = new ImageView(context);
		// The pivot is at 0.5 of the view's own width and height, so the icon turns about its
		// centre. Linear interpolation at 1200 ms per full turn gives a steady 300 degrees per
		// second.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1200);
		rotateAnimation.setFillAfter(true);
		// INFINITE repeats the spin with no end; setFillAfter keeps the last frame if the
		// animation is ever stopped.
		rotateAnimation.setRepeatCount(Animation.INFINITE);

		if (loadingicon > 0)
			imageView.setImageResource(loadingicon);
		imageView.startAnimation(rotateAnimation);
		layout.addView(imageView, lpItem);

		LinearLayout.LayoutParams lpItem2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpItem2.gravity = Gravity.CENTER;
		lpItem2.leftMargin = ImageUtils.dip2px(context, 20);
		// text
		TextView tv = new TextView(context);
		tv.setText(progressMsg);
		tv.setTextSize(18f);
		// The top byte FF in this ARGB value makes the text fully opaque.
		tv.setTextColor(0xFF313431);
		layout.addView(tv, lpItem2);
		rlayout.addView(layout, lp3);

		addView(rlayout, layoutParams);
	}
}
