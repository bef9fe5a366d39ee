package com.solsavio.mobile.popwindows;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.base.R;

/**
 * 下载游戏确认框
 */
public class GrGameDownLoadSurePop extends PopupWindow implements View.OnClickListener {
	private GrListeners.OnSureDownLoadListener mListener;
	private Activity mActivity;

	public GrGameDownLoadSurePop(GrListeners.OnSureDownLoadListener listener, Activity activity, int width,
			int height, Bitmap icon, String gameName) {
		super(LayoutInflater.from(activity).inflate(R.layout.gr_downloadgame_sure, null), width, height, true);
		mListener = listener;
		mActivity = activity;
		View view = getContentView();
		if (icon != null) {
			((ImageView) view.findViewById(R.id.gr_img_icon_suregame)).setImageBitmap(icon);
		}
		((TextView) view.findViewById(R.id.gr_tv_gamename_suregame)).setText(gameName);
		view.findViewById(R.id.gr_download_cencal).setOnClickListener(this);
		view.findViewById(R.id.gr_download_sure).setOnClickListener(this);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setAnimationStyle(R.style.gr_popwindow_anim_style);
	}

	/** 调用方以尚未显示的内容视图为锚点，它没有窗口令牌，改挂到 Activity 的窗口上 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(mActivity.getWindow().getDecorView(), gravity, x, y);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gr_download_sure) {
			mListener.onSureDownLoadListener();
		}
		dismiss();
	}
}
