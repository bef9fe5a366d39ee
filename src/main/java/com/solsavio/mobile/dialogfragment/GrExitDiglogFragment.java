/*
 * Asks the user to confirm leaving. Confirm dismisses the dialog and passes code 100001 to the
 * shared listener, cancel only dismisses, and onStart sizes the window by screen orientation.
 */
package com.solsavio.mobile.dialogfragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.solsavio.mobile.base.R;

public class GrExitDiglogFragment extends DialogFragment {

	private Button mBtnExitSure, mBtnExitCancel;
	/**
	 * Static, so an instance the system re-creates through the no-argument constructor still
	 * reaches the listener given earlier, for as long as the process lives.
	 */
	private static GrExitListener mExitListener;// 重建后仍用同一监听

	public GrExitDiglogFragment() {
		super();
	}

	public GrExitDiglogFragment(GrExitListener exitListener) {
		super();
		// Assigns the shared static, so every instance reports to the listener given most
		// recently.
		this.mExitListener = exitListener;
	}

	public interface GrExitListener {
		public void exitSuccess(int type);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		View v = inflater.inflate(R.layout.gr_exit_fragment, container);
		mBtnExitSure = (Button) v.findViewById(R.id.gr_exit_sure);
		mBtnExitSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 退出成功
				dismiss();
				if (mExitListener != null) {// 进程重建后无监听
					mExitListener.exitSuccess(100001);
				}
			}
		});
		mBtnExitCancel = (Button) v.findViewById(R.id.gr_exit_cencal);
		mBtnExitCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 取消退出
				dismiss();
			}
		});
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// For a 1920x1080 landscape screen the window becomes 960x540; for 1080x1920 portrait
			// it becomes 864x576.
			if (dm.widthPixels > dm.heightPixels) {
				// 横屏
				dialog.getWindow().setLayout((int) (dm.widthPixels * 0.5),
						(int) (dm.heightPixels * 0.5));// 设置视图的大小
			} else {
				// 竖屏
				dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8),
						(int) (dm.heightPixels * 0.3));// 设置视图的大小
			}
		}
	}
}
