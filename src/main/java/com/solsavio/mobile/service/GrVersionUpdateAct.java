/*
 * Runs one file download for the update service and mirrors its progress in a status-bar
 * notification. The public init stores the request, builds the notification views and a
 * main-looper handler, registers four GrUpdateHandler callbacks, then starts the download through
 * GrCheckEnvironment and returns its task id. Callbacks only post messages whose arg1 is a status
 * and arg2 a percent, so every notification and view change runs on the main thread. On finish the
 * notification is posted again with a broadcast to GrVersionUpdateNotify that carries the file
 * path, and install is called on the downloaded file.
 */
package com.solsavio.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.R;
import com.solsavio.mobile.log.Log;

import java.io.File;
import java.util.Date;

public class GrVersionUpdateAct {
	private final String TAG = GrVersionUpdateAct.class.getSimpleName();
	
	private String mUrl = null;// download url
	private String mPath = null;// save path
	private String mName = null;// name
	/**
	 * Zero means the size is unknown; updateProgressText then shows only the received amount.
	 */
	private long mSize = 0;// size
	/**
	 * Estimated from the reported percent, not counted from received bytes.
	 */
	private long mReciveLength = 0;// downloaded size
	private NotificationManager mNotifyManager;// status bar manager
	private RemoteViews mRemoteViews;// notification view
	private Intent mIntent;// broadcast intent for the notification
	private GrUpdateHandler mUpdateHandler;// download listener

	private Context mApplicationContext;// context
	private Handler mHandler;// handler
	private Service mService;// Service 
	private int mStartId;// startId
	/**
	 * Every callback compares its taskId against this, so events for any other task are ignored.
	 */
	private int mUpdateTaskId;// sessionId
	private int mNotifyId;// notifyId
	/**
	 * Created up front and reused; its intent, view and flags are filled in on the first progress
	 * message.
	 */
	private Notification mNotification = new Notification();// notification

	private static final int STATUS_DOWNLOADING = 1;// downloading
	private static final int STATUS_DOWNLOAD_FINISHED = 2;// finish download
	private static final int STATUS_DOWNLOAD_STOP = -1;// stop downloading

	/**
	 * Must run before init() and startUpdate(), since sendMessage dereferences mHandler.
	 */
	private Handler createHandler() {
		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.arg1) {
				case STATUS_DOWNLOADING:
					// The product is computed in long, so it cannot overflow for an int size; for
					// example mSize 2,000,000 and arg2 40 give 800,000.
					mReciveLength = mSize * msg.arg2 / 100;
					// Returns the views already built, so this only guarantees mRemoteViews is
					// non-null.
					createRemoteViews(mApplicationContext);
					mRemoteViews.setProgressBar(R.id.gr_version_update,
							100, msg.arg2, false);
					// The first call builds the intent and notification; later calls refresh the
					// size text.
					updateProgress();
					// Once GrCheckEnvironment holds no connection for the task, a progress message
					// removes the notification instead of posting it again.
					if (GrCheckEnvironment.getInsatnce().getURLConnection(
					    mUpdateTaskId) == null) {
						mNotifyManager.cancel(mNotifyId);
					} else 
						mNotifyManager.notify(mNotifyId, mNotification);			
					break;
				case STATUS_DOWNLOAD_STOP:
					mNotifyManager.cancel(mNotifyId);
					Log.i("WdVersionUpdateAct", "stop service");
					break;
				// Cancelled first, then posted again below with the finished state and a new tap
				// intent.
				case STATUS_DOWNLOAD_FINISHED:
					mNotifyManager.cancel(mNotifyId);
					mRemoteViews.setTextViewText(
							R.id.gr_title,
							CommonFunctionUtils.getAppName(mApplicationContext)
									+ mApplicationContext.getString(
											R.string.gr_version_update_loaded,
											mName == null ? "" : mName));
					mRemoteViews.setProgressBar(R.id.gr_version_update,
							100, 100, false);
					mRemoteViews.setViewVisibility(R.id.gr_progress_tip,
							View.GONE);
					// These extras overwrite the ones set in updateProgress; the true finish flag
					// plus the file path let GrVersionUpdateNotify open the installer on tap.
					mIntent.putExtra(
							"nd2snsNotifyId",
							mNotifyId);
					mIntent.putExtra(
							"nd2snsSessionid",
							mUpdateTaskId);
					mIntent.putExtra(
							"nd2downfinishFlag",
							true);
					mIntent.putExtra(
							"nd2startId",
							mStartId);
					mIntent.putExtra(
							"nd2appFilePath",
							GrCheckEnvironment.getInsatnce().getFilePath(
									mUpdateTaskId));
					// FLAG_UPDATE_CURRENT with mNotifyId as request code replaces the extras of
					// the pending intent already registered for this id. This relies on mIntent
					// having been built by an earlier downloading message; startUpdate posts one
					// at percent 0.
					mNotification.contentIntent = PendingIntent
							.getBroadcast(mApplicationContext, mNotifyId, mIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
					mNotification.icon = R.drawable.gr_bbs_logo;
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					mNotifyManager.notify(mNotifyId, mNotification);
					// The path is looked up again from GrCheckEnvironment by task id rather than
					// taken from mPath.
					File file = new File(GrCheckEnvironment.getInsatnce().getFilePath(mUpdateTaskId));
					CommonFunctionUtils.install(file, mApplicationContext);
					break;
				}
			}
		};
		return mHandler;
	}

	/**
	 * Builds the views only once: title with the loading text, hidden size tip, empty progress bar
	 * and a timestamp.
	 */
	private RemoteViews createRemoteViews(Context context) {
		RemoteViews rv;
		if (mRemoteViews == null) {
			rv = new RemoteViews(context.getPackageName(),
					R.layout.gr_version_update);
			// title
			rv.setTextViewText(R.id.gr_title, CommonFunctionUtils.getAppName(context)
					+ context.getString(R.string.gr_version_update_loading, mName==null?"":mName));
			// progress tip
			rv.setViewVisibility(R.id.gr_progress_tip, View.GONE);
			rv.setProgressBar(R.id.gr_version_update, 100, 0, false);

			long time = System.currentTimeMillis();
			Date updateDate = new Date(time);
			String textDate = "";
			// A start today shows only the time; otherwise the date is shown.
			if (DateUtils.isToday(time))
				textDate = DateFormat.getTimeFormat(context).format(updateDate);
			else
				textDate = DateFormat.getDateFormat(context).format(updateDate);
			rv.setTextViewText(R.id.gr_time, textDate);
			mRemoteViews = rv;
		}
		return mRemoteViews;
	}

	/**
	 * Each callback only posts a message to the main-thread handler; the connection and exception
	 * callbacks post a stop only for a non-zero code.
	 */
	private void init() {
		mUpdateHandler = new GrUpdateHandler();
		mUpdateHandler
				.setCallBackListener(new GrUpdateHandler.SuccesCallback() {

					@Override
					public void callback(int taskId, int code) {
						if (taskId == mUpdateTaskId) {
							sendMessage(STATUS_DOWNLOAD_FINISHED, 100);
							// The finished message is posted before the connection is cleared.
							stopUpdate();
						}
					}

				});
		mUpdateHandler
				.setCallBackListener(new GrUpdateHandler.HttpCreateConnectionCallback() {

					@Override
					public void callback(int taskId, int code) {
						if (code != 0 && taskId == mUpdateTaskId)
							sendMessage(STATUS_DOWNLOAD_STOP, 0);
					}

				});
		mUpdateHandler
				.setCallBackListener(new GrUpdateHandler.ExceptionCallback() {

					@Override
					public void callback(int taskId, int code, Exception error) {
						if (taskId == mUpdateTaskId && code != 0)
							sendMessage(STATUS_DOWNLOAD_STOP, 0);
					}

				});
		mUpdateHandler
				.setCallBackListener(new GrUpdateHandler.OnlyPercentCallback() {

					@Override
					public void callback(int taskId, int percent) {
						Log.d(TAG, "OnlyPercentCallback: " + percent);
						if (taskId == mUpdateTaskId)
							sendMessage(STATUS_DOWNLOADING, percent);
					}

				});
	}

	/**
	 * send message(arg2 is percent)
	 * 
	 * @param status
	 *            download status
	 * @param percent
	 *            download percent
	 */
	private void sendMessage(int status, int percent) {
		// obtainMessage takes a message from the shared pool; mHandler must already exist.
		Message msg = mHandler.obtainMessage();
		msg.arg1 = status;
		msg.arg2 = percent;
		mHandler.sendMessage(msg);
	}

	/**
	 * start download
	 * 
	 * @return the task id of the download
	 */
	private int startUpdate() {
		// The task id is stored before the first message is posted so the handler and callbacks
		// can match against it.
		mUpdateTaskId = GrCheckEnvironment.getInsatnce().startUpdate(mUrl,
				mPath, false, null, mUpdateHandler, mApplicationContext);
		Log.d("WdVersionUpdateAct", "startUpdate sessionId:" + mUpdateTaskId);
		sendMessage(STATUS_DOWNLOADING, 0);
		return mUpdateTaskId;
	}

	/**
	 * stop update
	 */
	private void stopUpdate() {
		// Failures while clearing the connection are only printed, so the finish path continues.
		try {
			GrCheckEnvironment.getInsatnce().clearUrlConnection(mUpdateTaskId,
					mUpdateHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On the first call the broadcast intent carries a false finish flag, and the size tip stays
	 * hidden; later calls only update the tip text.
	 */
	private void updateProgress() {
		if (mIntent == null) {
			mIntent = new Intent(mApplicationContext, GrVersionUpdateNotify.class);
			mIntent.setAction(GrVersionUpdateNotify.NOTIFY_ACTION);
			mIntent.putExtra("nd2snsNotifyId",
					mNotifyId);
			mIntent.putExtra("nd2snsSessionid",
					mUpdateTaskId);
			mIntent.putExtra(
					"nd2downfinishFlag", false);
			mIntent.putExtra("nd2startId", mStartId);
			mNotification.contentIntent = PendingIntent.getBroadcast(
					mApplicationContext, mNotifyId, mIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// The notification shares mRemoteViews, so later progress changes to them show on the
			// next notify.
			mNotification.contentView = mRemoteViews;
			mNotification.icon = R.drawable.gr_bbs_logo;
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		} else {
			Log.d(TAG, "updateProgress else");
			updateProgressText(mApplicationContext);
		}
		Log.i(TAG, "updateProgress mReciveLength : " + mReciveLength);
	}

	private void updateProgressText(Context context) {
		String text = "";
		// With mSize 0 the shorter format shows only the received size; otherwise received and
		// total are both shown.
		if (mSize == 0)
			text = String.format(
					context.getString(R.string.gr_version_download_progress_2),
					GrUpdateTextHelp.getSizeText(mReciveLength));
		else
			text = String.format(
					context.getString(R.string.gr_version_download_progress),
					GrUpdateTextHelp.getSizeText(mReciveLength),
					GrUpdateTextHelp.getSizeText(mSize));
		mRemoteViews.setViewVisibility(R.id.gr_progress_tip, View.VISIBLE);
		mRemoteViews.setTextViewText(R.id.gr_progress_tip, text);
	}

	/**
	 * 
	 * @param url
	 *            download url
	 * @param customPath
	 *            save path
	 * @param name
	 * @param size
	 *            file size
	 * @param notifyId
	 * @param startId
	 * @param mService
	 * @return the task id of the download, or -1 if the url is empty
	 */
	public int init(String url, String customPath, String name, int size,
			int notifyId, int startId, Service mService) {
		// An empty or null url returns before any state is stored or notification touched.
		if (TextUtils.isEmpty(url)) {
			return -1;
		}
		this.mUrl = url ;
		this.mPath = customPath;
		this.mName = name;
		this.mSize = size;
		mApplicationContext = mService.getApplicationContext();
		mNotifyId = notifyId;
		mStartId = startId;
		Log.d("WdVersionUpdateAct's serviceId", String.valueOf(startId));
		this.mService = mService;
		mNotifyManager = (NotificationManager) mApplicationContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes any notification already shown under this id before a new one is built.
		mNotifyManager.cancel(mNotifyId);
		// Order matters: views first, then the handler that sendMessage needs, then the callbacks
		// that startUpdate passes on.
		createRemoteViews(mApplicationContext);
		createHandler();
		init();
		return startUpdate();
	}
}
