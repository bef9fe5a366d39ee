package com.solsavio.mobile.widget;

/**
 * Holds an inner view together with its view id for the view stack.
 */
public class GrStackInnerViewData {
	
	protected GrFrameInnerView mInnerView;
	protected int mViewId;
	protected int mViewTypeId;

	public GrStackInnerViewData(int viewId, GrFrameInnerView innerView) {
		this.mViewId = viewId;
		mInnerView = innerView;
		// Starts at 1; only setViewTypeId changes it.
		mViewTypeId = 1;
	}
	
	public GrFrameInnerView getFrameInnerView() {
		return mInnerView;
	}
	
	public int getViewId() {
		return mViewId;
	}
	
	public int getViewTypeId() {
		return mViewTypeId;
	}
	
	public void setViewTypeId(int viewTypeId) {
		mViewTypeId = viewTypeId;
	}
}
