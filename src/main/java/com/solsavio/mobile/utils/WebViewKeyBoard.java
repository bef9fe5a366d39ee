package com.solsavio.mobile.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 全屏时软键盘不会让页面变小：软键盘弹出时把 view 的高度缩到可见区域，收起后恢复
 */
public class WebViewKeyBoard {
	private View mView;
	private int mUsableHeightPrevious;
	private int mOriginalHeight;

	public static void assistActivity(View view) {
		// The global-layout listener keeps this instance reachable, so no reference needs to be
		// stored.
		new WebViewKeyBoard(view);
	}

	private WebViewKeyBoard(View view) {
		mView = view;
		mView.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeView);
	}

	private void resizeView() {
		Rect r = new Rect();
		mView.getWindowVisibleDisplayFrame(r);
		int usableHeight = r.bottom - r.top;
		ViewGroup.LayoutParams params = mView.getLayoutParams();
		// Runs only when the visible height changes, since global layout fires often.
		if (usableHeight == mUsableHeightPrevious || params == null) {
			return;
		}
		// On the first change, the view's original layout height is recorded so it can be restored
		// later.
		if (mUsableHeightPrevious == 0) {
			mOriginalHeight = params.height;
		}
		int fullHeight = mView.getRootView().getHeight();
		// 高度差超过四分之一屏，认为软键盘弹出
		params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : mOriginalHeight;
		mView.requestLayout();
		mUsableHeightPrevious = usableHeight;
	}
}
