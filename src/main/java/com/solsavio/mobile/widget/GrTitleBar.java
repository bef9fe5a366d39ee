/*
 * Builds a title bar in code: a left button, a right button and a single-line title centred in the
 * gap between them, all inside a RelativeLayout. Every constructor runs the same init. Callers
 * then use the setters to change button visibility, text and listener, and the title text.
 */
package com.solsavio.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.utils.ImageUtils;

public class GrTitleBar extends RelativeLayout {
	
	public GrTitleBar(Context context) {
		super(context);
		init();
	}
	
	public GrTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public GrTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private TextView mTextView;
	private Button mLeftBtn;
	private Button mRightBtn;
	
	private void init() {
		setBackgroundResource(R.drawable.gr_title_bg);

		Context context = super.getContext();

		//LEFT
		{
			//new Button
			mLeftBtn = new Button(context);
			// The centre container's RIGHT_OF and LEFT_OF rules refer to this id and the right
			// button's id, so both ids must stay unique within the bar.
			mLeftBtn.setId(R.id.gr_title_left_btn_id);
			
			//LayoutParams
			int width = LayoutParams.WRAP_CONTENT;
			int height = LayoutParams.WRAP_CONTENT;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.setMargins(ImageUtils.dip2px(context, 10), 0, 0, 0);
			
			//add view
			addView(mLeftBtn, params);

			//style
			mLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ImageUtils.dip2px(context, 16));
			mLeftBtn.setTextColor(Color.WHITE);
			mLeftBtn.setBackgroundResource(R.drawable.gr_title_back_bg);
			mLeftBtn.setGravity(Gravity.CENTER);
		}

		//RIGHT
		{
			//new button
			mRightBtn = new Button(context);
			mRightBtn.setId(R.id.gr_title_right_btn_id);

			//new params
			int width = LayoutParams.WRAP_CONTENT;
			int height = LayoutParams.WRAP_CONTENT;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.setMargins(0, 0, ImageUtils.dip2px(context, 10), 0);

			//add view
			addView(mRightBtn, params);

			//style
			mRightBtn.setTextColor(Color.WHITE);
			mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ImageUtils.dip2px(context, 16));
			mRightBtn.setBackgroundResource(R.drawable.gr_title_right);
		}

		
		//CENTER
		{
			//new relative layout
			RelativeLayout relativeLayout = new RelativeLayout(context);
			
			//new layout params
			int width = LayoutParams.FILL_PARENT;
			int height = LayoutParams.WRAP_CONTENT;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.addRule(RelativeLayout.RIGHT_OF, R.id.gr_title_left_btn_id);
			params.addRule(RelativeLayout.LEFT_OF, R.id.gr_title_right_btn_id);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			
			//add view
			addView(relativeLayout, params);

			//new textView
			mTextView = new TextView(context);
			mTextView.setId(R.id.gr_title_txt_id);
			
			// A single line with END ellipsize cuts long titles with an ellipsis instead of
			// wrapping them.
			mTextView.setSingleLine();
			mTextView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
			mTextView.setEllipsize(TextUtils.TruncateAt.END);
			
			//layout params
			
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			//add mTextView
			relativeLayout.addView(mTextView, textParams);
			
			//style
			mTextView.setTextAppearance(context, R.style.gr_textview_0);
		}
	}
	
	/**
	 * Hiding uses INVISIBLE, not GONE, so the button keeps its space. A hidden button also keeps
	 * its old text and click listener.
	 */
	public static void setButton(Button button, boolean isVisible, String title, OnClickListener listener) {
		if(!isVisible) {
			button.setVisibility(View.INVISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(title);
			button.setOnClickListener(listener);
		}		
	}
	
	public void setLeftButton(boolean isvisible, String title, OnClickListener listener) {
		setButton(mLeftBtn, isvisible, title, listener);
	}
	
	public void setRightButton(boolean isvisible, String title, OnClickListener listener) {
		setButton(mRightBtn, isvisible, title, listener);
	}
	
	public void setText(String text) {
		mTextView.setText(text);
	}
}
