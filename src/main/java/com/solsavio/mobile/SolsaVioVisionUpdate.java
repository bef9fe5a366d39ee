/*
 * Checks for a newer app version on a worker thread and reports back through mHandler. mHandler
 * shows an update dialog, starts GrVersionUpdateService to download the package, and maps internal
 * codes -70 to -63 onto outcome codes -200 to -205 for the listener. A forced update notifies the
 * listener and then exits the app. mHandler is created with each instance using the constructing
 * thread's Looper, so the object must be built on a thread that has one, and its messages run on
 * that thread.
 */
package com.solsavio.mobile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.service.GrUpdateTextHelp;
import com.solsavio.mobile.service.GrVersionUpdateService;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.GrNewAppVersionInfo;
import com.solsavio.sdk.net.service.SystemService;

public class SolsaVioVisionUpdate {
	private static final String TAG = "SolsaVioVisionUpdate";

	private Context mContext = null;
	private SolsaVioCallBackListener.OnCallbackListener mListener;
	/**
	 * Static, so at most one check runs across all instances until the worker thread resets it.
	 */
	private static boolean isDoing = false;

	public SolsaVioVisionUpdate(Context context,
			SolsaVioCallBackListener.OnCallbackListener listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * Downloads to "grcommplatform/downapp/" under external storage. The service also receives the
	 * url, name, size and the process id as notifyId.
	 */
	@SuppressLint("SdCardPath")
	public static void _91StartUpdate(String strURL, String appname,
			String version, int dataSize, Context ctx) {

		if (appname == null || appname.trim().equals(("").trim())) {
			("").trim();
		}
		String path = Environment.getExternalStorageDirectory().getPath();

		// Falls back to "/sdcard" when external storage reports no path.
		if (path == null || path.equals("")) {
			path = "/sdcard";
		}
		String sdCardPath = path + "/grcommplatform/downapp/";

		/* 创建Intent */
		Intent updateIntent = new Intent(ctx, GrVersionUpdateService.class);
		updateIntent.putExtra("url", strURL);
		updateIntent.putExtra("name", appname);
		updateIntent.putExtra("size", dataSize);
		updateIntent.putExtra("notifyId", android.os.Process.myPid());

		if (appname != null && !appname.trim().equals(("").trim())) {
			// Example: appname "Game" and version "1.2" give
			// ".../grcommplatform/downapp/Game_1.2.apk". A blank appname leaves only the
			// directory.
			sdCardPath += appname + "_" + version + ".apk";
		}
		updateIntent.putExtra("sdCardPath", sdCardPath);
		/* 启动服务 */
		ctx.startService(updateIntent);
	}

	/**
	 * Lets the worker thread hand results to mHandler, which runs them on its looper thread.
	 */
	private void sendMsg(int what, Object pObject) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = pObject;
		mHandler.sendMessage(msg);
	}

	/**
	 * 版本更新提示.
	 * 
	 * @param context
	 * @param newVersionInfo
	 *            新版本信息
	 */

	private void showUpdate(final Context context,
			final GrNewAppVersionInfo newVersionInfo) {
		// updatetype 2 shows a forced dialog and 1 an optional one. Any other value reports "no
		// update" with -70 and shows nothing.
		final String newversion = newVersionInfo.getNewversion();
		final String mDataSize = String.valueOf(newVersionInfo.getSoftsize());
		String percent = GrUpdateTextHelp.getSizeText(newVersionInfo
				.getSoftsize());

		if (newVersionInfo.getUpdatetype() == 2) {
			AlertDialog.Builder ald = new AlertDialog.Builder(context);
			ald.setTitle(R.string.gr_important_update);
			String message;
			// The "_2" text is chosen only when the network is down and the size is negative.
			if (CommonFunctionUtils.isNetWorkAvailable(context) == true
					|| newVersionInfo.getSoftsize() >= 0) {
				message = context.getString(R.string.gr_version_force_normal);
			} else {
				message = context
						.getString(R.string.gr_version_force_normal_2);
			}
			Spanned fromHtml = null;

			// A negative size formats the message with the version alone; otherwise the size text
			// is a second argument, so the string must have matching placeholders.
			if (newVersionInfo.getSoftsize() < 0) {
				fromHtml = Html.fromHtml(String.format(message, newversion));

			} else {
				fromHtml = Html.fromHtml(String.format(message, newversion,
						percent));
			}

			ald.setMessage(fromHtml);
			ald.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					_91StartUpdate(newVersionInfo.getNewVersionurl(),
							newVersionInfo.getAppname(),
							newVersionInfo.getNewversion(),
							newVersionInfo.getSoftsize(), context);

					// -64 maps to -204, after which the handler exits the app.
					sendMsg(-64, null);
				}
			});
			// Consumes the back key, and with outside touches disabled below, the forced dialog
			// can only be left through the upgrade button.
			ald.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					} else {
						return false;
					}
				}
			});
			ald.show().setCanceledOnTouchOutside(false);
		} else if (newVersionInfo.getUpdatetype() == 1) { // 普通升级.
			AlertDialog.Builder ald = new AlertDialog.Builder(context);
			ald.setTitle(R.string.gr_update_tip);
			String message;
			if (CommonFunctionUtils.isNetWorkAvailable(context) == true
					|| newVersionInfo.getSoftsize() >= 0) {
				message = context.getString(R.string.gr_version_intro_normal);
			} else {
				message = context
						.getString(R.string.gr_version_intro_normal_2);
			}

			Spanned fromHtml = null;
			if (newVersionInfo.getSoftsize() < 0) {
				fromHtml = Html.fromHtml(String.format(message, newversion));
			} else {
				fromHtml = Html.fromHtml(String.format(message, newversion,
						percent));
			}
			ald.setMessage(fromHtml);
			ald.setPositiveButton(R.string.gr_update_now,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// -63 is sent before the download starts and maps to -205.
							sendMsg(-63, null);
							_91StartUpdate(newVersionInfo.getNewVersionurl(),
									newVersionInfo.getAppname(),
									newVersionInfo.getNewversion(),
									newVersionInfo.getSoftsize(), context);
						}
					});
			ald.setNegativeButton(R.string.gr_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface,
								int i) {
							// The cancel button and a dialog cancel both send -68, which maps to
							// -202.
							sendMsg(-68, null);
						}
					});
			ald.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(
						DialogInterface dialoginterface) {
					sendMsg(-68, null);
				}
			});
			ald.show().setCanceledOnTouchOutside(false);
		} else { // 无更新
			sendMsg(-70, null);
		}

	}

	/**
	 * what starts at 1 as a "nothing to report" marker. -65 shows the dialog and keeps that
	 * marker, so the listener hears nothing until the user chooses. Codes outside the switch are
	 * also dropped.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = 1;
			switch (msg.what) {
			case -70:
				what = -200;
				break;
			case -69:
				what = -201;
				break;
			case -68: /* 取消更新 */
				what = -202;
				break;
			case -67: /* 检查更新异常 */
				what = -203;
				break;
			case -64: /* 强制更新 */
				what = -204;
				break;
			case -63: /* 普通更新 */
				what = -205;
				break;
			case -65: /* 更新，需要弹出对话框提示 */
				GrNewAppVersionInfo newVersionInfo = (GrNewAppVersionInfo) msg.obj;
				showUpdate(mContext, newVersionInfo);
				break;
			}
            if(mListener != null && what != 1){
            	mListener.sendEmptyMessage(what);
            }
            // Runs after the listener has been given -204.
            if(what == -204) {
            	CommonFunctionUtils.exitApp(mContext);
            }
			super.handleMessage(msg);
		}
	};

	/**
	 * 检查是否需要更新.
	 * 
	 * @param context
	 */
	public void checkUpdte(final Context context) {
		// A second call while a check is running returns at once and sends the listener no
		// message.
		if (isDoing) {
			Log.i(TAG, "checkUpdte is doing");
			return;
		}
		isDoing = true;
		new Thread(new Runnable() {
			public void run() {
				GrNewAppVersionInfo newVersionInfo = null;
				SystemService ss = new SystemService();
				String version = CommonFunctionUtils.getVersion(context);
				String agentId = CommonFunctionUtils.getAgentId(context);
				Log.i(TAG, "update info:" + GrBaseInfo.gAppId + "|"
						+ GrBaseInfo.gAppKey + "|" + version + "|" + agentId);
				try {
					newVersionInfo = ss.checkAppUpdate(GrBaseInfo.gAppId,
							version, agentId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (newVersionInfo != null) {
					Log.i(TAG, "update info:" + newVersionInfo.toString());
					// A non-zero updateflag sends -65 with the info. Zero sends -70. A null
					// result, including one caused by an exception, sends -67, which maps to -203.
					if (newVersionInfo.getUpdateflag() != 0)
						sendMsg(-65, newVersionInfo);
					else {
						sendMsg(-70, "");
					}
				} else {
					sendMsg(-67, "");
				}
				// Reached on every path above, because checkAppUpdate's exceptions are caught.
				isDoing = false;
			}
		}).start();
	}
}
