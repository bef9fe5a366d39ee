package com.solsavio.mobile.widget;

import android.widget.PopupWindow;

/**
 * 悬浮窗使用的 PopupWindow，用 showAtLocation 定位、update 移动
 */
public class GrFixedPopupWindow extends PopupWindow {
}
