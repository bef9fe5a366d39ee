/*
 * Service that starts one GrVersionUpdateAct per start request. Each start first clears the
 * download recorded for the same notification id in the static mMap, then posts a message to a
 * main-looper handler that creates the download and records notify id to task id.
 * GrVersionUpdateNotify removes entries when the notification is tapped.
 */
package com.solsavio.mobile.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.solsavio.mobile.log.Log;

import java.util.HashMap;

public class GrVersionUpdateService extends Service {

	static final Object object = new Object();
    
    /**
     * Maps notification id to download task id; static so the receiver can remove entries.
     */
    public static HashMap<Integer, Integer> mMap = new HashMap<Integer, Integer>();
    
    private Handler mHandler ;
    
    /**
     * stopSelfResult stops the service only if startId is the newest start id; the call is
     * serialized on object and failures are only printed.
     */
    public static void stop(Service service, int startId) {
        synchronized (object) {
            try {
                service.stopSelfResult(startId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    
    private void cancelPreDown(Context context, int notoficationId) {
    	Log.i("cancelPreDown", String.valueOf(notoficationId));
    	// Only a stored non-zero task id is cleared.
    	if(mMap!=null && !mMap.isEmpty() && mMap.get(notoficationId) != null && mMap.get(notoficationId) != 0){
    		GrCheckEnvironment.getInsatnce().clearUrlConnection(mMap.get(notoficationId), null);
    	}
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        
        super.onStart(intent, startId);
        try {
        	String url = intent.getStringExtra("url");
            String customPath = intent.getStringExtra("sdCardPath");
            String name = intent.getStringExtra("name");
            int size = intent.getIntExtra("size", 0);
            // Defaults to -1 when the extra is missing.
            int notificationId = intent.getIntExtra("notifyId", -1);

	    	Context context = this;
	    	cancelPreDown(context, notificationId);
	    	startUpdate(url, customPath, name, size, notificationId, startId, context);
	    } catch (Exception e) {
	    	// Any exception while reading extras or starting the download stops the whole service.
	    	stopSelf();
	    }
    }
    
    /**
     * The download itself starts later on the main thread when the handler gets the posted
     * message.
     */
    private void startUpdate(String url, String customPath, String name, int unsafeSize, int notifyId, int startId, Context appContext){
    	initHandler(url, customPath, name, unsafeSize, notifyId, startId, appContext);
    	Message msg = mHandler.obtainMessage();
        mHandler.sendMessage(msg);
    }
    
    private void initHandler(final String url, final String customPath, final String name, final int size, final int notifyId, final int startId, final Context appContext){
    	// Each start replaces mHandler, but every handler keeps the values captured for its own
    	// request.
    	mHandler = new Handler(Looper.getMainLooper())
        {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                GrVersionUpdateAct act = new GrVersionUpdateAct();
                int taskId = act.init(
                        url, customPath, name, size, notifyId,
                        startId, GrVersionUpdateService.this);
            	// The stored task id is -1 when the url was empty.
            	mMap.put(notifyId, taskId);
            }
            
        };
    }

}
