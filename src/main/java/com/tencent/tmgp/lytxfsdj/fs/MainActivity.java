/*
 * Hosts the game page in a web view and links it to the GrAPI SDK. onCreate forces portrait, shows
 * a local background page, starts SDK init, and installs handlers for payment links, the first
 * finished page load and screen broadcasts. The SDK callbacks drive login: once the user plugin
 * finishes init, login is requested. A good token replaces the page with a server URL built from
 * the token and manifest meta-data. A logout result of -81 returns to the background page and logs
 * in again. The overridden lifecycle callbacks call the superclass first, then pass the same call
 * to the GrAPI singleton.
 */
package com.tencent.tmgp.lytxfsdj.fs;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.solsavio.game.sdk.connect.GrConnectSDK;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.game.sdk.verify.GRToken;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.webui.handler.OpenUrlHandler;
import com.solsavio.mobile.webui.handler.PageDoneHandler;

public class MainActivity extends H5Activity {
	/**
	 * True until the first page-done event hides the background view; later loads, including the
	 * login page, leave the view as it is.
	 */
	private boolean first = true;
	/**
	 * Set true by a -81 logout and false once a successful login loads the server page.
	 */
	private boolean isLogout = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GrAPI.getInstance().grOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs the default back handling, then starts the SDK exit flow; the SDK's onExit callback
		// below is what finishes the activity and ends the process.
		GrAPI.getInstance().grExit(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		GrAPI.getInstance().grOnConfigurationChanged(newConfig);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.isDebug(true);
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);  
        // Hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		//设置竖屏
		GrAPI.getInstance().grSetScreenOrientation(GrAPI.SCREEN_ORIENTATION_PORTRAIT); 
		//设置webview的URL
		this.getWebview().load("file:///android_asset/background.html");
		//游戏中初始化SDK
        GrAPI.getInstance().grInitSDK(this, new GrConnectSDK.GrSDKCallBack() {
			//初始化完成
			@Override
		  	public void onInitResult(int result){
                // Only 0 is logged as success; any other value is logged as failure and init is
                // not retried.
                if(result == 0){
                    Log.i("solsavio", "init success");
                }else{
                    Log.i("solsavio", "init fail");
                }
		  	}
            //退出
            @Override
            public void onExit(){
            	// finish() closes the activity and System.exit(0) then ends the whole process, so
            	// onDestroy and its receiver cleanup may not get to run.
            	finish();
            	System.exit(0);
            }
          	//注销登录
          	@Override
            public void onLogoutResult(int result){
                 // The success line is logged for every result, but only -81 resets state: it
                 // clears the stored login flag, reloads the background page and requests login
                 // again.
                 Log.i("solsavio", "logout success");
                 if(result == -81){
					 isLogout = true;
					 ImageUtils.setSharePreferences(MainActivity.this,"solsavio_login",false);
                     getWebview().load("file:///android_asset/background.html");
                     GrAPI.getInstance().grLogin(MainActivity.this);
                 }
            }
		  //用户登录
		  @Override
		  public void onLoginResult(GRToken token)
		  {
		      // On success the query carries user id, user name, the SOLSAVIO_GAME_ID meta-data
		      // value, session token and app version; that same meta-data value fills both appid
		      // and logotype.
		      if(token.isSuc())
		      {
		    	  	String url = "https://apisdk.solsavio.com/h5/login_skip.php?uid=" + token.getUserID() +
                            "&uname=" + token.getUsername() +
                            "&appid=" + GRHttpUtils.getIntFromMetaData(MainActivity.this,"SOLSAVIO_GAME_ID") +
                            "&sessionid=" + token.getToken() +
                            "&gameversion=" + CommonFunctionUtils.getVersion(MainActivity.this) +
                            "&logotype=" + GRHttpUtils.getIntFromMetaData(MainActivity.this,"SOLSAVIO_GAME_ID");
		    	  	getWebview().load(url);
		      	  	isLogout = false;
		      }
		      else if("5".equals(token.getExtension())
		    		  && ImageUtils.getStringKeyForBoolValue(MainActivity.this, "solsavio_login")){
		    	  // The flag is cleared before re-login, so a second failure with extension "5"
		    	  // falls to the log branch until the flag is set true again; grReLogin posts a
		    	  // message that toasts and calls grLogin.
		    	  ImageUtils.setSharePreferences(MainActivity.this, "solsavio_login", false);
		    	  getWebview().getWebViewJsInterface().grReLogin();
		      }else{
		    	  // Any other failure is only logged, and no login is retried from here.
		    	  Log.i("solsavio", "get Token fail");
		      }
		  }
		  // Payment results are ignored in this activity.
		  @Override
		  public void onPayResult(int result){}

			//完成初始化插件添加登录过程
			@Override
		  	public void onInitUserPluginResult(int result){
                Log.i("solsavio", "init userPlugin success");
                // The progress bar is hidden for every result, but only 33 and 34 go on to start
                // login; any other code leaves the background page with no login prompt.
                getProgressBar().setVisibility(View.GONE);
                if(result == 33){
                    GrAPI.getInstance().grLogin(MainActivity.this);
				}else if(result == 34){
                    GrAPI.getInstance().grLogin(MainActivity.this);
				}
		  	}
		}
        );
        //请在OnCreate中初始化
        GrAPI.getInstance().grOnCreate(savedInstanceState);
		//拦截H5回调 如果是以alipay或weixin开头，交给系统处理
		getWebview().setOpenUrlHandler(new OpenUrlHandler(){
			@Override
			public boolean handle(String url) throws Exception {
				// Only URLs starting with alipay or weixin are taken. They go to the system as
				// ACTION_VIEW intents, and true is returned even when startActivity throws. A
				// null, empty or other URL returns false.
				if(!TextUtils.isEmpty(url)){
					if(url.startsWith("alipay")){
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
							startActivity(intent);
							return  true;
						} catch (Exception e) {
							e.printStackTrace();
							return  true;
						}
					}else if (url.startsWith("weixin")) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
							startActivity(intent);
							return  true;
						} catch (Exception e) {
							e.printStackTrace();
							return  true;
						}
					}
				}
				return false;
			}
		});
		
		//拦截H5回调 当页面加载完成时处理背景界面的显示和隐藏
		getWebview().setPageDoneHandler(new PageDoneHandler(){
			@Override
			public void handle(String url) throws Exception {
				if(first){
					getBackground().setVisibility(View.GONE);
					first = false;
				}
			}
		});
		//将webview与Js绑定
		getWebview().addJavascriptInterface(new WebViewJsInterfaceImp(this));		
		//监听屏幕状态
		IntentFilter filter = new IntentFilter(); 
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
      	registerReceiver(homeAndLockReceiver, filter);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; both must stay in step or the receiver
		// outlives the activity.
		unregisterReceiver(homeAndLockReceiver);
		//请在OnDestroy中回收资源
		GrAPI.getInstance().grOnDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key starts the SDK exit flow. False is returned for every key, and the
		// superclass is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//返回键触发退出流程
			GrAPI.getInstance().grExit(this);
		} else {
			return false;
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GrAPI.getInstance().grOnNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GrAPI.getInstance().grOnPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GrAPI.getInstance().grOnRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GrAPI.getInstance().grOnResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GrAPI.getInstance().grOnSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GrAPI.getInstance().grOnStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GrAPI.getInstance().grOnStop();
	}

	private BroadcastReceiver homeAndLockReceiver = new BroadcastReceiver() {  
        String SYSTEM_REASON = "reason";  
        String SYSTEM_HOME_KEY = "homekey";

		@Override  
        public void onReceive(Context context, Intent intent) {  
            // A close-system-dialogs broadcast with reason homekey reaches an empty branch. So
            // only screen on and off change anything: they resume and pause the web view.
            String action = intent.getAction();    
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);  
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {  
                    //表示按了home键,程序切换到后台
                } 
            }else if(action.equals(Intent.ACTION_SCREEN_ON)) {
           	 	//屏幕变为点亮状态  
           	 	getWebview().onResume();
            }else if(action.equals(Intent.ACTION_SCREEN_OFF)) {  
                //屏幕变为黑屏  
                getWebview().onPause();
            }  
        }  
    };  
}
