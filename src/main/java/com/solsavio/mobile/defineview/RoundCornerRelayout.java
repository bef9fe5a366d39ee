/*
 * RelativeLayout that clips its own drawing to its bounds with 20-pixel corner radii, using the
 * same path-and-clip approach as the image view variant.
 */
package com.solsavio.mobile.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 控制窗口的圆角效果
 */
public class RoundCornerRelayout extends RelativeLayout {

	public RoundCornerRelayout(Context context) {
		super(context);
	}
	
	public RoundCornerRelayout(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public RoundCornerRelayout(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		int w = this.getWidth();
        int h = this.getHeight();
        
        path.addRoundRect(new RectF(0, 0, w, h), 20f, 20f, Path.Direction.CW);
        // The clip is set before the superclass paints, so this layout's own onDraw output stays
        // inside the rounded rectangle.
        canvas.clipPath(path);
        super.onDraw(canvas);
	}

}
