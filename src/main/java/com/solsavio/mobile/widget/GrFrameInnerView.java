/*
 * Base for inner content views. A subclass supplies the layout, variable setup, child lookup and
 * resume logic, and this class wires them together. initView inflates once, calls initVariable,
 * wraps the content in a ScrollView unless isScrollView is false, and then calls initChildView.
 * The class also keeps a list of tagged callback listeners that can be added singly or in
 * multiples, looked up, removed, or all destroyed when the view reports visibility 1. The back key
 * hands control to GrChangeCenterView.back.
 */
package com.solsavio.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.log.Log;

import java.util.Vector;

/**
 * 框架内容界面
 */
public abstract class GrFrameInnerView extends LinearLayout {

	public static final int FLAG_Y = 0X0;

	public static final int FLAG_Z = 0X0;

	private static String TAG = "GrFrameInnerView";

	protected int titleStyle = 0X0;

	protected boolean isTitleVisible = false;

	protected boolean isTitleLeftVisible = false;

	protected boolean isTitleRightVisible = false;

	protected boolean isScrollView = true;

	public GrFrameInnerView(Context context) {
		super(context);
	}

	public GrFrameInnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected String mTitleText;

	protected String mTitleLeftBtnText;

	protected String mTitleRightBtnText;

	protected View.OnClickListener mOnclickListener;

	protected GrPlatformPanelHelper mHelper;

	/**
	 * 给侦听器增加回调
	 * @param tag
	 *            标签
	 * @param listener
	 *            回调事件处理的传值
	 * @param isSingle
	 *            是否单例 true时同一标签只保留一个回调，false可以添加多个
	 * @return 成功添加时返回该listener，否则返回空值（null）
	 */
	public final GrCallbackListener<?> AddCallBackListener(int tag,
			GrCallbackListener<?> listener, boolean isSingle) {
		// Non-single mode delegates, and it returns null if the list has not been created yet.
		// Only single mode creates the list.
		if (!isSingle) {
			listener = AddCallBackListenerNoSingle(tag, listener);
		} else {
			// 回调为空，不注册
			if (listener == null) {
				return null;
			}
			// 可添加多个回调
			if (mCallbackVector == null) {
				mCallbackVector = new Vector<GrCallback>();
			}
			// 注册时先对比，如果已经存在，则注销掉，然后再添加
			int size = mCallbackVector.size();
			// Scans backwards so that removing by index skips no entries. Every existing entry
			// with this tag is destroyed and removed, e.g. two old callbacks for tag 5 are both
			// destroyed before the new one is appended.
			for (int i = size - 1; i >= 0; i--) {
				GrCallback call = mCallbackVector.elementAt(i);
				if (call.mTag == tag) {
					call.mCallbackListener.destroy();
					mCallbackVector.remove(i);
				}
			}
			mCallbackVector.add(new GrCallback(tag, listener));
		}
		return listener;
	}

	/**
	 * 非单例地增加回调，回调列表尚未创建时不添加
	 * @param tag 标签
	 * @param listener 回调
	 * @return 成功添加时返回该listener，否则返回空值（null）
	 */
	public final GrCallbackListener<?> AddCallBackListenerNoSingle(int tag,
			GrCallbackListener<?> listener) {
		// 回调为空，不注册
		if (listener == null) {
			return null;
		}
		// 必须有添加回调的对象
		if (mCallbackVector == null) {
			// A non-single add made before any single add is dropped and returns null.
			return null;
		}
		// 可添加多个回调
		mCallbackVector.add(new GrCallback(tag, listener));
		return listener;
	}

	/**
	 * 对回调列表进行全部，清空
	 */
	public final void executeCallback() {
		if (mCallbackVector != null) {
			// Every listener is marked destroyed before the list is emptied, so code still holding
			// one can see this through isDestroy.
			for (int i = mCallbackVector.size() - 1; i >= 0; i--) {
				mCallbackVector.get(i).mCallbackListener.destroy();
			}
			mCallbackVector.clear();
		}
	}

	/**
	 * 通知状态变化
	 * @param visibility
	 *            状态
	 */
	public void executeListener(int visibility) {
		// 状态为1时，清空回调
		if (visibility == 1) {
			// Callbacks are cleared before the visibility listener is told, so the listener sees
			// an empty list.
			executeCallback();
		}
		if (mOnInvisibleListener != null)
			mOnInvisibleListener.onVisibilityChanged(visibility);
	}

	protected abstract View getBaseView(LayoutInflater inflater);

	/**
	 * 根据tag，获取对应的回调函数
	 * @param tag
	 *            标签
	 * @return 如果对应tag有相应的callback则返回，否则返回null
	 */
	public final GrCallbackListener<?> getCallBackListenerByTag(int tag) {
		if (mCallbackVector != null) {
			// Searching from the end returns the most recently added listener for the tag.
			for (int i = mCallbackVector.size() - 1; i >= 0; i--) {
				if (mCallbackVector.elementAt(i).mTag == tag) {
					return mCallbackVector.get(i).mCallbackListener;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * 获取标题格式化文本内容
	 * @param stringid
	 *            string中的类型
	 * @return 标准标题文本
	 */
	protected String getFormatTitle(int stringid) {
		return String.format("支付中心", getContext().getString(stringid));
	}

	public GrFrameInnerView getInstance(int flag) {
		return this;
	}

	/**
	 * 获取界面
	 * @return 显示的界面
	 */
	public View getInstanceView() {
		return this;
	}

	public boolean getIsPortrait() {
		return mIsPortrait;
	}

	public GrPlatformPanelHelper getmHelper() {
		return mHelper;
	}

	protected abstract void initChildView(View baseview);

	protected abstract void initVariable();

	/**
	 * 是否已初始化
	 */
	private boolean initialized = false;

	public void initView() {
		// The flag is set before inflating. If getBaseView returns null, the view stays empty and
		// later calls do nothing.
		if (!initialized) {
			initialized = true;
			Context context = super.getContext();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = getBaseView(inflater);
			if (contentView == null) {
				return;
			}

			// 初始化变量
			initVariable();

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
			contentView.setLayoutParams(params);

			if (!isScrollView) {
				addView(contentView);
			} else {
				ScrollView scrollView = new ScrollView(context);
				// fillViewport lets short content stretch to the full height of the scroll view.
				scrollView.setFillViewport(true);
				scrollView.setFadingEdgeLength(0); // 消除斜角阴影
				scrollView.setLayoutParams(params);
				addView(scrollView);
				scrollView.addView(contentView);
			}
			// 获取子控件
			initChildView(contentView);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.i("gaoreregister", "on resume onAttachedToWindow");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("gaoreregister", "on pause onDetachedFromWindow");
	}
	
	/**
	 * 按键处理，返回键回到上一界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GrChangeCenterView.back(getContext());
		}
		Log.i("WdFrameInnerContent", "onKeyDown-----");
		// Only the back key is reported as handled, so other keys pass on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	protected void pause() {
		Log.i("WdFrameInnerContent", "pause");
	}
	/**
	 * 根据tag，移除对应的回调函数
	 * @param tag
	 *            标签
	 * @return 如果对应tag有相应的callback则返回，否则返回null
	 */
	public final GrCallbackListener<?> removeCallBackListenerByTag(int tag) {
		GrCallbackListener<?> callback = null;
		if (mCallbackVector == null) {
			return callback;
		}
		// Returns the most recently added listener for the tag, but every matching entry is
		// destroyed and removed. The returned listener is therefore already marked destroyed.
		for (int i = mCallbackVector.size() - 1; i >= 0; i--) {
			if (mCallbackVector.elementAt(i).mTag == tag) {
				if (callback == null) {
					callback = mCallbackVector.get(i).mCallbackListener;
				}
				mCallbackVector.get(i).mCallbackListener.destroy();
				mCallbackVector.remove(i);
			}
		}

		return callback;
	}

	private boolean resumed = false;

	protected abstract void resume(boolean isFirstResume, int flag);

	/**
	 * 恢复函数
	 * @param isForceFirstResume
	 *            是否按首次恢复处理
	 */
	public void resumeView(boolean isForceFirstResume, int flag) {
		final boolean isFirstResume;
		// isFirstResume is true on the first call or when forced, and every later unforced call
		// passes false.
		if (isForceFirstResume || !resumed) {
			isFirstResume = true;
		} else {
			isFirstResume = isForceFirstResume;
		}
		resumed = true;

		resume(isFirstResume, flag);
	}

	public void setIsPortrait(boolean isPortrait) {
		this.mIsPortrait = isPortrait;
	}

	public void setmHelper(GrPlatformPanelHelper mHelper) {
		this.mHelper = mHelper;
	}

	/**
	 * 横/竖屏
	 */
	private boolean mIsPortrait;

	// ------面板刷新接口
	/**
	 * 主面板更新部分内容的监听
	 */
	public interface OnUpdateContentOuterFrameListener {

		void onUpdateStarted();

		void onUpdateFinished();

		void onUpdateFinishedWithResult(boolean result);
	}

	// ----隐藏侦听器
	public interface OnInvisibleListener {
		public void onVisibilityChanged(int status);
	}

	private Vector<GrCallback> mCallbackVector;

	private GrListeners.OnViewAttachedToWindowListener mOnViewAttachedToWindowListener;
	
	private OnInvisibleListener mOnInvisibleListener;

	public static final int MODE_F = 0;

	public static final int MODE_A = 1;

	public static final int MODE_B = 2;

	public static final int MODE_C = 3;

	public static final int MODE_D = 4;

	public static final int MODE_E = 5;

	public static final int MODE_G = 1;
}
