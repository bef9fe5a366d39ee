/*
 * Holds static listener slots, plus abstract listener types that receive a result code as
 * Message.what through handleMessage and pass it to a typed abstract method.
 * OnExitPlatformListener is a plain interface outside this message path.
 */
package com.solsavio.mobile;

import android.os.Handler;
import android.os.Message;

public class SolsaVioCallBackListener {
	
	public static Handler mHandler;
	public static OnCallbackListener mLogoutListener;
	public static OnCallbackListener mChangePasswordListener;
	public static OnCallbackListener mRegisterListener;
	public static OnLoginProcessListener mOnLoginProcessListener;
	public static OnPayProcessListener mOnPayProcessListener;
	public static OnExitPlatformListener mExitPlatformListener;
	
	
	public static abstract class OnLoginProcessListener
			extends GrCallBackBaseListener {
		public abstract void finishLoginProcess(int resultCode);
		public abstract void finishLogoutProcess(int resultCode);
		@Override
		public void handleMessage(Message msg){
			// Only codes -82 and -81 go to finishLogoutProcess; every other code is treated as a
			// login result.
			if (msg.what == -82 || msg.what == -81) {
				finishLogoutProcess(msg.what);
			} else {
				finishLoginProcess(msg.what);
			}
		}
	}

	public static abstract class OnCallbackListener extends
			GrCallBackBaseListener {

		public abstract void callback(int resultCode);

		@Override
		public void handleMessage(Message msg) {
			// The code passed on is msg.what unchanged, and msg.obj is ignored.
			// OnPayProcessListener does the same.
			callback(msg.what);
		}
	}

	public static interface OnExitPlatformListener {
		public void onExitPlatform();
	}

	public static abstract class OnPayProcessListener extends
			GrCallBackBaseListener {
		public abstract void finishPayProcess(int resultCode);

		@Override
		public void handleMessage(Message msg) {
			finishPayProcess(msg.what);
		}
	}

}
