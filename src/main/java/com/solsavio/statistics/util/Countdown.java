package com.solsavio.statistics.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

public class Countdown {

	private int countnumber = 60;
	
	private Activity mActivity;
	
	private Button mTextview;

	public Countdown(Context context, Button textview) {
		mActivity = (Activity) context;
		this.mTextview = textview;
	}

	class Countthread extends Thread {

		@Override
		public void run() {
			mTextview.setClickable(false);
			while (true) {
				if (countnumber <= 0) {
					break;
				}
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mTextview.setText("" + countnumber);
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				countnumber--;
			}
			
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mTextview.setText("获取验证码" );
					mTextview.setClickable(true);
				}
			});
		}
	}
}
