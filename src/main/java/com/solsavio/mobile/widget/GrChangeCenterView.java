/*
 * Holds one static screen handler and a static map of transfer info objects, and routes navigation
 * through them. Each forward step stores its info in the map, hides the soft keyboard, then asks
 * the handler to change the inner view. The handler must be set with init before most calls do
 * anything. With no handler, those calls do nothing or return null, -1 or true. Info is stored
 * under its own id but read and removed by stack index, so both must use the same numbering.
 */
package com.solsavio.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.solsavio.mobile.activity.ControlCenterActivity;
import com.solsavio.mobile.log.Log;

import java.util.HashMap;

/**
 * 界面切换，包装
 */
@SuppressLint("UseSparseArrays")
public class GrChangeCenterView {
	private static final String TAG = "GrChangeCenterView";
	// -------------------界面处理对象--------------------------------------------
	protected static GrManageInnerView mHandleChanges;

	/**
	 * 初始化界面处理器
	 * @param handle 界面显示接口，Dailog/Activity自己处理
	 */
	public static void init(GrManageInnerView handle) {
		// Setting a null handler also clears and releases the shared map.
		mHandleChanges = handle;
		if (null == mHandleChanges && null != mHashMap) {
			mHashMap.clear();
			mHashMap = null;
		}
	}

	/**
	 * 增加到map中
	 * @param info 信息对象
	 * @return 传入的信息对象
	 */
	public static GrTransferInfo addTransferInfo(GrTransferInfo info) {
		// Null info is returned unchanged and nothing is stored. The map is created lazily on the
		// first add.
		if (info == null)
			return info;
		if (mHashMap == null)
			mHashMap = new HashMap<Integer, GrTransferInfo>();
		// An info with the same id as an earlier one replaces it in the map.
		mHashMap.put(info.getInfoId(), info);

		return info;
	}

	/**
	 * 获取界面
	 * @return 显示的界面对象
	 */
	public static Activity getActivity() {
		return mHandleChanges == null ? null : mHandleChanges.getActivity();
	}

	public static Intent getIntent() {
		return mHandleChanges == null ? null : mHandleChanges.getActivity()
				.getIntent();
	}

	/**
	 * 获取堆栈索引
	 * @return 堆栈索引
	 */
	public static int getStackIndex() {
		// -1 signals that no handler is set.
		return mHandleChanges == null ? -1 : mHandleChanges.getIndex();
	}

	/**
	 * 获取指定的数据信息对象
	 * @param stackIndex
	 *            堆栈索引
	 * @return 指定的数据信息对象或空
	 */
	public static GrTransferInfo getTransferInfo(int stackIndex) {
		return mHashMap == null ? null : mHashMap.get(stackIndex);
	}

	/**
	 * back
	 */
	public static void back(Context activeContext) {
		if (mHandleChanges != null) {
			// Hides the keyboard before the handler shows the previous view.
			initSoftInput();
			mHandleChanges.showBackView();
		}
	}
	/**
	 * 退出平台
	 */
	public static void exitPlatform() {
		if (mHandleChanges == null) {
			Log.i(TAG, "mHandleChanges= null");
		} else {
			mHandleChanges.exit();
		}
	}

	/**
	 * 初始化第一界面
	 * @param centerStyle 选择界面样式，主要是类别的，大分类，多个类型下有很多内容(视图)
	 * @param contentId 页面id
	 * @param info
	 *            信息对象
	 */
	public static void initCenterView(int centerStyle, int contentId,
			GrTransferInfo info) {
		if (mHandleChanges != null) {
			initSoftInput();
			GrChangeCenterView.addTransferInfo(info);
			mHandleChanges.initCenterView(centerStyle, contentId);
		}
	}

	/**
	 * 显示出来或者刷新界面
	 * @param innerViewId 视图id
	 */
	public static void initShowView(int innerViewId) {
		if (mHandleChanges != null) {
			mHandleChanges.initView(innerViewId);
		}
	}

	public static void initSoftInput() {
		if (mHandleChanges != null) {
			InputMethodManager imm = (InputMethodManager) mHandleChanges
					.getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// Uses the window token of the helper's frame view, so the handler's activity and
			// helper must both be available.
			imm.hideSoftInputFromWindow(mHandleChanges.getHelper()
					.getFrameView().getWindowToken(), 0);
		}
	}

	/**
	 * 是否竖屏
	 * @return 是true，否false
	 */
	public static boolean isPortrait() {
		if (mHandleChanges != null) {
			Display display = mHandleChanges.getActivity().getWindow()
					.getWindowManager().getDefaultDisplay();
			int h = display.getHeight();
			int w = display.getWidth();
			Log.i(TAG, "isPortrait: h->" + h + "|w->" + w);
			// Compares the current default display size, e.g. 1080 wide by 1920 high gives true.
			// Equal sides count as landscape, and with no handler the method assumes portrait.
			return h > w;
		}
		return true;
	}

	/**
	 * 切换
	 * @param viewid
	 *            视图id
	 * @param info
	 *            信息对象
	 */
	public static void toShowNextView(int viewid, GrTransferInfo info) {
		if (mHandleChanges != null) {
			initSoftInput();
			GrChangeCenterView.addTransferInfo(info);
			mHandleChanges.showNextInnerView(viewid);
		}
	}

	public static final String INTENT_CONTROL_CENTER = "intent_control_center";
	public static final String INTENT_CATEGORY = "intent_category";
	public static final String INTENT_VIEW = "intent_view";
	public static final String INTENT_ACCOUNT = "intent_account";

	/**
	 * 显示某个界面
	 * @param activeContext
	 *            activity
	 * @param centerStyle 选择界面样式
	 * @param subType 子类的界面类型，具体的内容界面
	 * @param info 信息对象,都是一些key-value的字典对象，存放友好的动态数据
	 */
	public static void toShowView(Context activeContext, int centerStyle,
			int subType, GrTransferInfo info) {
		// Unlike the other navigation methods, this one needs no handler. The info is stored, and
		// ControlCenterActivity is started from the given context, with the category and view ids
		// passed as intent extras.
		GrChangeCenterView.addTransferInfo(info);

		Intent intent = new Intent();
		intent.setClass(activeContext, ControlCenterActivity.class);
		intent.putExtra(INTENT_CATEGORY, centerStyle);
		intent.putExtra(INTENT_VIEW, subType);

		// 以新任务方式启动，context可以不是activity
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activeContext.startActivity(intent);
	}

	/**
	 * map
	 */
	protected static HashMap<Integer, GrTransferInfo> mHashMap;

	/**
	 * 移除指定的数据信息对象
	 * @param index
	 *            堆栈索引
	 * @return 返回清除的数据对象或空
	 */
	public static GrTransferInfo removeTransferInfo(int index) {
		if (mHashMap != null) {
			GrTransferInfo info = mHashMap.get(index);
			if (info != null) {
				// clearMap is called on the info before its entry is removed, and the removed
				// object is returned.
				info.clearMap();
				return mHashMap.remove(index);
			} else
				Log.i(TAG, "removeTransferInfo: remove null");
		}
		return null;
	}
}
