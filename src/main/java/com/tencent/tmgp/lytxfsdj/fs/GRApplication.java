/*
 * Application subclass that passes its attach, configuration-change and create callbacks on to the
 * GrAPI singleton, and keeps a static handle to itself for global access.
 */
package com.tencent.tmgp.lytxfsdj.fs;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.solsavio.mobile.GrAPI;

public class GRApplication extends Application  {

	public GRApplication(){}
	
	private static Application instance;
	public static Application getApplication(){
		return instance;
	}
	
    @Override  
    public void attachBaseContext(Context base) {  
       super.attachBaseContext(base);  
       GrAPI.getInstance().grOnAppAttachBaseContext(this,base);
   }  
    
    @Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
        GrAPI.getInstance().grOnAppConfigurationChanged(this,newConfig);
   }  
    
    @Override
    public void onCreate() {
        super.onCreate();
        GrAPI.getInstance().grOnAppCreate(this);
        // The handle is set only after GrAPI's create hook returns, so getApplication() yields
        // null before that point.
        instance = this;
    }

}
