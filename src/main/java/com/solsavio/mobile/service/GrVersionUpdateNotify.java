/*
 * Handles the broadcast sent when the update notification is tapped. For a non-zero notify id it
 * clears that task's connection, removes the notification, opens the package installer only when
 * the finished flag and a non-blank path are present, and drops the id from the service's map.
 */
package com.solsavio.mobile.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solsavio.mobile.log.Log;

import java.io.File;

public class GrVersionUpdateNotify extends BroadcastReceiver{
	public static final String NOTIFY_ACTION = "android.intent.gr.sns.commplatform.versionupdate.notify";
	
	private Context mContext;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context.getApplicationContext();
		String action = intent.getAction();
		if (action.equals(NOTIFY_ACTION)) {
			int notifyId = 0;
			int sessionId = 0;
			boolean flag = false;
			String appFilePath = null;
			NotificationManager nfm = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Log.i("GrVersionUpdateNotify", "WdVersionUpdateNotify receive");
			// Extra reads that throw are printed and leave the zero defaults in place.
			try {
				notifyId = intent.getIntExtra("nd2snsNotifyId", 0);
				sessionId = intent.getIntExtra("nd2snsSessionid", 0);
				flag = intent.getBooleanExtra("nd2downfinishFlag",
						false);
				appFilePath = intent.getStringExtra("nd2appFilePath");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("GrVersionUpdateNotify", notifyId + "|" + sessionId + "|"
					+ flag + "|" + appFilePath);
			// Zero is the default when the extra is missing, so such a broadcast does nothing.
			if (notifyId != 0) {
				// This runs even when the flag is false, so a tap during the download clears its
				// connection.
				GrCheckEnvironment.getInsatnce().clearUrlConnection(sessionId,
						null);
				nfm.cancel(notifyId);
				if (flag && appFilePath != null && !appFilePath.trim().equals("")) {
					Uri uri = Uri.fromFile(new File(appFilePath));
					Intent intentApp = new Intent(Intent.ACTION_VIEW);
					intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intentApp.setDataAndType(uri,
							"application/vnd.android.package-archive");
					mContext.startActivity(intentApp);
				}
				
				// Removing the id stops a later start with this id from clearing this task again.
				GrVersionUpdateService.mMap.remove(notifyId);
			    System.gc();			
			}
		}
	}
}
