/*
 * Clips an ImageView's drawing to its bounds with rounded corners of 15 pixels radius, so the
 * displayed image appears rounded. The three constructors differ only in which superclass
 * constructor they call, and each prepares the same Paint settings.
 */
package com.solsavio.mobile.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 定义图标的圆角
 */
public class RoundCornerImageView extends ImageView{
	private Paint paint;
	
	public RoundCornerImageView(Context context) {
		super(context);
		paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
	}
	
	public RoundCornerImageView(Context context,AttributeSet attrs) {
		super(context,attrs);
		paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
	}
	
	public RoundCornerImageView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		int w = this.getWidth();
        int h = this.getHeight();
        
        // The radii are raw pixels, not dp, so the corners look smaller on denser screens. The
        // path is rebuilt from the current width and height on every draw, so it follows resizing.
        path.addRoundRect(new RectF(0, 0, w, h), 15f, 15f, Path.Direction.CW);
        // The clip is applied before super.onDraw, so the image the superclass paints is confined
        // to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
	}

}
