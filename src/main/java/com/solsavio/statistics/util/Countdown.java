/*
 * Counts a button down once per second on a worker thread, keeping it unclickable meanwhile and
 * then restoring its label and clickability. Changes to the view go through runOnUiThread, as
 * Android requires.
 */
package com.solsavio.statistics.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

public class Countdown {

	private int countnumber = 60;
	
	private Activity mActivity;
	
	private Button mButton;

	public Countdown(Context context, Button button) {
		mActivity = (Activity) context;
		this.mButton = button;
	}

	class Countthread extends Thread {

		@Override
		public void run() {
			mButton.setClickable(false);
			while (true) {
				// Starting from 60, the label shows 60 through 1. After the sixtieth decrement the
				// count reaches 0 and the loop ends.
				if (countnumber <= 0) {
					break;
				}
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mButton.setText("" + countnumber);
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
					mButton.setText("获取验证码" );
					mButton.setClickable(true);
				}
			});
		}
	}
}
