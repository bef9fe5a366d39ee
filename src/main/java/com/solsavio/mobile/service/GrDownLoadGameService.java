/*
 * Downloads APK files over HTTP as a started service, shows a custom progress notification for
 * each one, and launches the package installer when a download completes. onStart reads the name,
 * URL, filename and path extras. Unless the URL is already being handled, sendNotification
 * registers a NotificationInfo keyed by that URL, and a MyTask runs download off the main thread.
 * Percentages travel through publishProgress and onProgressUpdate into handMessage on the main
 * thread, which redraws the RemoteViews; the final Message goes through onPostExecute into
 * handMessage, which reports success or failure. A finished URL is removed from the map, and the
 * service stops itself once the map is empty. Total length, speed, bytes so far and the icon's
 * file location live in instance fields that all tasks share.
 */
package com.solsavio.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.solsavio.mobile.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class GrDownLoadGameService extends Service{
	
	/**
	 * Dispatches on the what code; in every message built here obj is the download URL, and for
	 * progress arg1 is the percentage. A null message is ignored.
	 */
	private void handMessage( Message msg )
	{
		if( msg != null )
		{
			switch(msg.what)
			{
				case TYPE_DOWNLOAD_FAIL:
					onDownFail( (String)msg.obj );
					break;
				case TYPE_DOWNLOAD_SUCC:
					String succUrl = (String)msg.obj;
					// Rebuilds the same path MyTask wrote to: the storage root, a slash, then the
					// URL text after its last slash.
					String filePath = getStoragePath()+"/"+this.getFileNameOfTailFromUrl( succUrl );
					// The installer is launched first; then onDownOver swaps the notification to
					// its tap-to-install form and drops the URL from the map.
					InstallApk( filePath );
					onDownOver(succUrl );
					break;
				case TYPE_DOWNLOAD_PORGRESS:
					onUpdateProgress( (String)msg.obj, msg.arg1 );
					break;
			}
		}
	}
	
	/**
	 * 更新下载 
	 * @param url
	 */
	private void onUpdateProgress( String url, int progress )
	{
		// A URL with no map entry, such as one already finished, is skipped.
		NotificationInfo info = getHashMap().get(url);
		if( info != null )
		{
			//转换单位
			String sizeMB = mApkLength/1000.0/1000.0 + "";
			info.notification.contentView.setTextViewText(R.id.gr_tv_notify_percentum, progress + "%");
			info.notification.contentView.setProgressBar(R.id.gr_pb_notify,PROGRESS_MAX, progress, false);
			info.notification.contentView.setTextViewText(R.id.gr_tv_notify_apkname, info.name);
			// Keeps at most two digits after the last '.': for "5.234567" the dot is at index 1,
			// so substring(0, 4) gives "5.23", and then "M-" is appended. Math.min keeps a shorter
			// value such as "5.2" whole.
			info.notification.contentView.setTextViewText(R.id.gr_tv_notify_apklength,sizeMB.substring(0, Math.min(sizeMB.length(), sizeMB.lastIndexOf(".") + 3))+"M-");
			info.notification.contentView.setTextViewText(R.id.gr_tv_notify_speed, mSpeed + "kb/s");
			// The icon file is the external storage root plus the path and filename extras from
			// the most recent onStart, not from this URL's own request.
			info.notification.contentView.setImageViewBitmap(R.id.gr_img_notify_gameicon, BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+mPath+mFileName));
			mNotificationManager.notify(info.id, info.notification);
		}
	}
	
	private PendingIntent mContentIntent = null;
	
	/**
	 * Builds one PendingIntent around an empty Intent on first use, and every failure notification
	 * reuses it.
	 */
	private PendingIntent geUpdateIntent()
	{
		if( mContentIntent == null )
			mContentIntent = PendingIntent.getActivity( this, 0,new Intent(), PendingIntent.FLAG_CANCEL_CURRENT );
		return mContentIntent;
	}
	
	/**
	 * 下载失败 
	 */
	private void onDownFail( String url )
	{
		// The progress notification is replaced under the same id by a plain failure notice. The
		// entry is then removed, so a later start with the same URL downloads again.
		NotificationInfo info = getHashMap().get(url);
		if( info != null )
		{
			info.notification = new Notification.Builder(this)
			.setContentText( info.name )
			.setContentTitle("下载失败，请重试！")
			.setContentIntent(geUpdateIntent())
			.build();
			mNotificationManager.notify(info.id, info.notification);
			getHashMap().remove(url);
		}
		// The empty-map check runs even when the URL had no entry.
		if( getHashMap().size()  <= 0 )
			stopSelf();
	}
	
	/**
	 * 下载完成 
	 */
	private void onDownOver( String url )
	{
		NotificationInfo info = getHashMap().get(url);
		if( info != null )
		{
			info.notification = new Notification.Builder(this)
			.setContentText( info.name )
			.setContentTitle("下载完成,点击安装")
			.setContentIntent( getInstallIntent(this.getStoragePath()+"/"+this.getFileNameOfTailFromUrl(url)))
			.build();
			mNotificationManager.notify(info.id, info.notification);
			getHashMap().remove(url);
		}
		if( getHashMap().size()  <= 0 )
			stopSelf();
	}
	
	/**
	 * 点击后安装指定APK的PendingIntent
	 * @param apkPath
	 * @return
	 */
	 private PendingIntent getInstallIntent( String apkPath )
	 {
		 File file = new File(apkPath);
		 Uri uri = Uri.fromFile(file);
		 Intent intent= new Intent(Intent.ACTION_VIEW);
		 intent.setDataAndType( uri, "application/vnd.android.package-archive" );
		 return PendingIntent.getActivity( this, 0,intent, PendingIntent.FLAG_CANCEL_CURRENT );
	 }
	
	/**
	 * An entry exists from sendNotification until onDownOver or onDownFail removes it. Its
	 * presence is what blocks a duplicate start for the same URL.
	 */
	private HashMap<String,NotificationInfo> mMap = null;
	private HashMap<String,NotificationInfo> getHashMap()
	{
		if( mMap == null )
			mMap = new HashMap<String,NotificationInfo>();
		return mMap;
	}
	
	/**
	 * Keeps the notification id with the display name, so every update and the final notice reuse
	 * the same id and replace the shown notification.
	 */
	private class NotificationInfo
	{
		public int id = 0;
		public String name =null;
		public Notification notification = null;
		public NotificationInfo( int nId, String nName, Notification nNotification )
		{
			id = nId;
			name = nName;
			notification = nNotification;
		}
		
	}
	
	public static final String KEY_NAME ="name";
	public static final String KEY_URL = "url";
	public static final String KEY_FILENAME = "filename";
	public static final String KEY_PATH = "path";
	
	public static final String ACTION = "android.intent.action.UpdateSoftService";
	
	private static GrDownLoadGameService mGrDownLoadService = null;
	
	public static GrDownLoadGameService getInstance()
	{
		if( mGrDownLoadService == null )
			mGrDownLoadService = new GrDownLoadGameService();
		return mGrDownLoadService;
	}
	
	
	
	private final int TYPE_DOWNLOAD_FAIL = 1;
	private final int TYPE_DOWNLOAD_SUCC = 2;
	private final int TYPE_DOWNLOAD_PORGRESS = 3;
	private final int PROGRESS_MAX = 100;
	
	/**
	 * Written by the download loop and read by the speed thread and the progress updater;
	 * mFileName and mPath are overwritten on every onStart.
	 */
	private int mApkLength= 0;
	private int mSpeed =0;
	private boolean mIsDownLoadFinish = false;
	private int mCurrentLength= 0;
	private String mFileName = null;
	private String mPath =null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if( intent != null )
		{
			String name = intent.getStringExtra(KEY_NAME);
			String url = intent.getStringExtra( KEY_URL );
			mFileName = intent.getStringExtra(KEY_FILENAME);
			mPath = intent.getStringExtra(KEY_PATH);
			// A URL already in the map is skipped, so repeated start requests do not open a second
			// connection or add a second notification.
			if( !getHashMap().containsKey(url))
			{
				sendNotification( name, url );
				new MyTask( url ).execute();
			}
		}
	}
	
    public void sendNotification( String name, String url )
    {
		mNotification = new Notification();
		mNotification.icon = R.drawable.gr_msg_notice;
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotification.contentView = new RemoteViews(getPackageName(), R.layout.gr_notificationbar );
		// The id is the current time in milliseconds cast to int, which keeps only the low 32
		// bits.
		int id = ( int )System.currentTimeMillis() ;
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, mNotification);
		getHashMap().put(url, new NotificationInfo( id,name,mNotification ) );
    }
    
    private Notification mNotification =null;
    private NotificationManager mNotificationManager=null;
    
    /**
     * Every 2 seconds it samples mCurrentLength and stores bytes per elapsed second divided by
     * 1024 in mSpeed. For example, 409600 bytes over 2000 ms gives 204800 / 1024 = 200. It loops
     * until mIsDownLoadFinish is set.
     */
    class DownLoasSpeed implements Runnable
    {
		@Override
		public void run() {
			long startTime = System.currentTimeMillis();
			while( !mIsDownLoadFinish )
			{
				int length = mCurrentLength;
				try {
					Thread.sleep( 2000 );
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				long endTime = System.currentTimeMillis();
				mSpeed = (int)( ((mCurrentLength -  length )/((endTime - startTime )/1000) )/1024 );
				startTime = endTime;
			}
		}
		
	}
    
    /**
     * Returns true when the file already has the full length or when the stream was read to its
     * end. It returns false for a response other than 200 or 206, or on any exception. Both
     * streams are closed in finally.
     */
    private boolean download( String url, File file,final AppDownUpdateListener listener){
		
		int percent = 0;
		InputStream is = null;
		OutputStream fos = null;
		try
		{
			HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
			httpUrlConnection.setRequestMethod("GET");
			// This first connection only supplies the content length, which is -1 when the server
			// does not send one.
			mApkLength = httpUrlConnection.getContentLength();
			byte[] buf = new byte[1024];
			int len;
			int apkLength = 0;
			if(!file.exists()){
				file.createNewFile();
			}else{
				// An existing file's length becomes the resume offset for a second connection that
				// sends a Range header. A file of 300000 bytes out of 1000000 requests
				// "bytes=300000-1000000" and starts at 30%. Equal lengths return true before any
				// body is read.
				apkLength = (int) file.length();
				httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
				httpUrlConnection.setRequestMethod("GET");
				httpUrlConnection.setRequestProperty("Range", "bytes="+apkLength+"-"+mApkLength);
				if(apkLength == mApkLength) return true;
			}
			percent = (int)(1.0*apkLength / mApkLength * 100);
			if(listener != null) listener.onUpdate(percent);
			int responseCode = httpUrlConnection.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK||responseCode == HttpURLConnection.HTTP_PARTIAL) 
			{
				if(responseCode == HttpURLConnection.HTTP_OK) apkLength = 0;// 服务器未按 Range 续传，发来整个文件：从头写
				is = httpUrlConnection.getInputStream();
				// The file is appended to only on 206; on 200 it is overwritten from the start.
				fos = new FileOutputStream(file,responseCode == HttpURLConnection.HTTP_PARTIAL);
				//启动测速
				mIsDownLoadFinish = false;
				new Thread(new DownLoasSpeed()).start();
				while((len = is.read(buf))>0)
				{
					fos.write(buf, 0, len);
					apkLength += len;
					mCurrentLength = apkLength;
					int newPercent = (int)(1.0*apkLength / mApkLength * 100);
					// The listener fires only when the whole-number percentage rises, so there is
					// at most one callback per percent.
					if( newPercent > percent) 
					{
						percent = newPercent;
						if (listener!= null) listener.onUpdate(percent);
					}
				}
				// Ends the speed thread's loop.
				mIsDownLoadFinish =true;
				return true;
			}else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
    
    private String getFileNameOfTailFromUrl( String url )
    {
    	String name ="";
    	if( url != null && url.trim().length() >0)
    	{
    		int start = url.lastIndexOf("/") + 1;
    		int end = url.length();
    		if( start > 0 && end >0 && end > start )
    		{
    			name = url.substring(start,end);
    			return name;
    		}
    	}
    	return name;
    }
    
    private interface AppDownUpdateListener{
    	public void onUpdate(int percentage);
    }
    
	/**
	 * Runs download in doInBackground. Progress is forwarded through publishProgress, and the
	 * result Message goes to handMessage in onPostExecute; both of these run on the main thread.
	 */
	private class MyTask extends AsyncTask<Object, Integer, Message>{
		
		private String url = null;
		public MyTask( String nUrl ){
			url =nUrl;
		}
		
		@Override
		protected Message doInBackground(Object... params) {
			//返回消息对象
			Message msg = Message.obtain();
			// Failure is the default until download reports success.
			msg.what = TYPE_DOWNLOAD_FAIL;
			//下载APK，并获取安装路径
			String filePath = getStoragePath()+"/"+getFileNameOfTailFromUrl( url );
			File file = new File( filePath );
			//监听下载进度，将最新的进度发出去
			AppDownUpdateListener listener = new AppDownUpdateListener() 
			{
				@Override
				public void onUpdate(int percent) {
					publishProgress( percent );
				}
			};
			if( download( url, file,listener ) )
			{
				msg.what = TYPE_DOWNLOAD_SUCC;
				msg.obj = url;
			}
			else
			{
				msg.what = TYPE_DOWNLOAD_FAIL;
				msg.obj = url;
			}
			return msg;
		}
		
		@Override
		protected void onPostExecute(Message result) {
			super.onPostExecute(result);
			handMessage( result );
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			Message msg = Message.obtain();
			msg.what = TYPE_DOWNLOAD_PORGRESS;
			msg.arg1 = values[0];
			msg.obj = url;
			handMessage( msg );
		}
	}
	
	public void InstallApk(String fileName){
		File file = new File(fileName);
		Intent intent = new Intent();
		// NEW_TASK is required because the activity is started from the application context,
		// outside any Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		this.getApplication().startActivity(intent);
	}
	
	/**
	 * Returns the external storage root when media is mounted, and null when the state is null or
	 * shared. In any other state it falls back to the app's files directory. A non-null result
	 * ends with "/".
	 */
	private String getStoragePath(){
		String path = null;
		File file = null;
		String state = Environment.getExternalStorageState();
		if(state==null||Environment.MEDIA_SHARED.equals(state)){
			
		}else if(state!=null&&Environment.MEDIA_MOUNTED.equals(state)){
			file = Environment.getExternalStorageDirectory();
		}else if(isExitInternalStorage()){
			file = getApplication().getFilesDir();
		}
		if(file!=null){
			path = file.getPath()+"/";
		}
		return path;
	}

	private boolean isExitInternalStorage(){
		File file = getApplication().getFilesDir();
		if(file!= null)
			return true;
		else
			return false;
	}
	
	 Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			handleMessage(msg);
		};
	};
}
