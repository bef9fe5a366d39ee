package com.solsavio.mobile.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GrChoiceMoneyGridView extends GridView {

	public GrChoiceMoneyGridView(Context context) {
		super(context);
	}

	public GrChoiceMoneyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GrChoiceMoneyGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The size is shifted right by two because a MeasureSpec keeps its mode in the top two bits,
	 * so a larger size would spill into them.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Let the grid take as much height as its items need, so all items show without scrolling
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
