package com.solsavio.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.solsavio.mobile.log.Log;

import java.util.HashMap;
import java.util.Stack;

/**
 * Manages the stacks of inner views shown in the platform panel and the
 * forward/back navigation between them.
 */
@SuppressLint("UseSparseArrays")
public class GrManageInnerView {

	private static final String TAG = "GrManageInnerView";
	
	protected HashMap<Integer, Integer> mStackKeyMap;
	
	protected HashMap<Integer, Stack<GrStackInnerViewData>> mInnerViewStackMap;
	
	protected Stack<GrStackInnerViewData> mInnerViewStack;
	
	protected GrPlatformPanelHelper mHelper;
	
	/**
	 * Stays -1 until initCenterView or setIndex is called.
	 */
	protected int mIndex = -1;
	
	protected Activity mActivity;
	
	public GrManageInnerView(
			Activity activity, 
			GrPlatformPanelHelper helper) {
		mActivity = activity;
		this.mHelper = helper;
		mStackKeyMap = new HashMap<Integer, Integer>();
		mInnerViewStackMap = new HashMap<Integer, Stack<GrStackInnerViewData>>();
		mInnerViewStack = new Stack<GrStackInnerViewData>();
	}
	
	/**
	 * Registers an index mapping and creates an empty view stack for that index.
	 */
	public void addElement(int index, int stackKey) {
		mStackKeyMap.put(index, stackKey);
		mInnerViewStackMap.put(index, new Stack<GrStackInnerViewData>());
	}
	
	/**
	 * Returns null when no view exists for viewId; callers then leave the stack unchanged.
	 */
	protected GrStackInnerViewData createInnerViewData(int viewId){
		GrFrameInnerView innerView = GrCreateInnerView.createInnerView(mActivity, viewId);
		if (innerView!=null) return new GrStackInnerViewData(viewId, innerView);
		return null;
	}
	
	public void exit() {
		// Only the top view is notified and paused; entries below it are dropped with the maps
		// without any callback.
		Stack<GrStackInnerViewData> stackData = getInnerViewStack(mIndex);
		if(stackData!=null && !stackData.isEmpty()) {
			GrStackInnerViewData data = stackData.peek();
			data.getFrameInnerView().executeListener(1);
			data.getFrameInnerView().pause();
		}
		
		// Once these are null, every navigation call finds no stack and does nothing beyond
		// logging.
		if(null != mStackKeyMap) mStackKeyMap.clear();
		mStackKeyMap = null;
		if(null != mInnerViewStackMap) mInnerViewStackMap.clear();
		mInnerViewStackMap = null;
		if(null != mInnerViewStack) mInnerViewStack.clear();
		mInnerViewStack = null;
		mActivity.finish();
	}
	
	public Activity getActivity(){
		return mActivity;
	}
	
	public GrFrameInnerView getCurrentContentView() {
		Stack<GrStackInnerViewData> stackData = getInnerViewStack(mIndex);
		if(stackData!=null && !stackData.isEmpty()) {
			return stackData.peek().getFrameInnerView();
		}
		return null;
	}
	
	public GrPlatformPanelHelper getHelper() {
		return mHelper;
	}
	
	public int getIndex() {
		return mIndex;
	}
	
	/**
	 * Looks the index up in mStackKeyMap, then uses the mapped value as the key into
	 * mInnerViewStackMap. With no mapping, or no stack under that key, it falls back to the shared
	 * mInnerViewStack. After exit() both maps and the shared stack are null, so this returns null.
	 */
	protected Stack<GrStackInnerViewData> getInnerViewStack(int index) {
		Stack<GrStackInnerViewData> stackData = mInnerViewStack;
		if(mInnerViewStackMap!=null) {
			if(mStackKeyMap.get(index)!=null) {
				stackData = mInnerViewStackMap.get(mStackKeyMap.get(index));
				if(stackData == null) {
					stackData = mInnerViewStack;
				}
			}
		}
		return stackData;
	}
	
	/**
	 * Sets the current index and shows the given view as the first view.
	 */
	public void initCenterView(int index, int viewId) {
		this.mIndex = index;
		initView(viewId);
	}
	
	/**
	 * Clears the current stack and shows the given view as its only entry.
	 * @param viewId the id of the view to show
	 */
	public void initView(int viewId) {
		Stack<GrStackInnerViewData> stackData = getInnerViewStack(this.mIndex);
		if(stackData==null) {
			Log.i(TAG, "initView getStackData null");
			return;
		}
		
		GrStackInnerViewData data = createInnerViewData(viewId);
		if (data != null) {
			// Ends as the id of the bottom entry, since that is popped last; stays -1 when the
			// stack was already empty.
			int oldId = -1;
			while(!stackData.isEmpty()) {
				GrStackInnerViewData tmpData = stackData.pop();
				oldId = tmpData.getViewId();
				// Each discarded view gets the same listener call that exit() gives the top view.
				tmpData.getFrameInnerView().executeListener(1);
			}
			stackData.clear();
			stackData.push(data);
			showView(data, oldId, true, 0);
		}
	}
	
	public void setIndex(int index) {
		this.mIndex = index;
	}
	
	/**
	 * Goes back to the previous view, or finishes the activity when the last view is popped.
	 */
	public void showBackView() {
		Stack<GrStackInnerViewData> stackData = getInnerViewStack(mIndex);
		// With more than one entry, the one below is shown again with isForward false. Popping the
		// last entry finishes the activity. An empty stack is left alone.
		if(stackData!=null && stackData.size() > 1) {
			stackData.pop();
			GrStackInnerViewData data = stackData.peek();
			if(data != null) showView(data, -1, false, 0);
		} else if(stackData != null && stackData.size() == 1) {
			stackData.pop();
			mActivity.finish();
		}
	}
	
	/**
	 * show next inner view
	 * @param viewId the id of the view to show
	 */
	public void showNextInnerView(int viewId) {
		Stack<GrStackInnerViewData> stackData = getInnerViewStack(this.mIndex);
		if(stackData == null) {
			Log.i(TAG, "initView getStackData null");
			return;
		}
		GrStackInnerViewData data = createInnerViewData(viewId);
		if(data != null) {
			// Pause before the push, because afterwards getCurrentContentView would return the new
			// view instead.
			if(getCurrentContentView() != null)
				getCurrentContentView().pause();
			stackData.push(data);
			showView(data, -1, true, 0);
		}
	}
	
	/**
	 * Replaces the panel content with the given view after a short delay.
	 * @param data the view data to show
	 * @param oldId id of the previously shown view, or -1
	 * @param isForward whether the navigation goes forward
	 * @param initOp unused
	 */
	protected void showView(final GrStackInnerViewData data, final int oldId, final boolean isForward, final int initOp) {
		if (GrChangeCenterView.getActivity()==null||mHelper==null||mHelper.getFrameView()==null||data==null||data.getFrameInnerView()==null)
			return;
		
		// The swap runs 10 ms later on the frame view's handler. The activity check is repeated
		// because the activity may be gone by then.
		mHelper.getFrameView().postDelayed(new Runnable() {
			@Override
			public void run(){
				if (GrChangeCenterView.getActivity()!=null)
					mHelper.replaceFrameInnerContentView(data.getFrameInnerView(), isForward, oldId);
			}
		}, 10);
	}
}
