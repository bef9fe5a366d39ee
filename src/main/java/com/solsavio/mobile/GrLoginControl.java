/*
 * Drives the account flows (login, logout, registration, phone binding, password reset and change,
 * device-info upload) and builds the login and forget-password dialogs. All state is static: the
 * private constructor creates the two services, and getInstance creates the main-looper handler.
 * Instance methods exist only after getInstance has run. Most request methods call a service on
 * the caller's thread, then pass the result to GrRequestSend.doGrRequestFinished with the
 * main-loop handler; a result is null when the call threw. Login, logout, password change and
 * upload run on their own threads. Successful logins put the session into GrBaseInfo.gSessionObj,
 * which later session-bound requests read.
 */
package com.solsavio.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.mobile.dialog.GrForgetPasswordDialog;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.model.BBSUrl;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.sdk.net.model.EncryptType;
import com.solsavio.sdk.net.model.FastRegResult;
import com.solsavio.sdk.net.model.LoginInfo;
import com.solsavio.sdk.net.model.LoginReturn;
import com.solsavio.sdk.net.model.RegisterModel;
import com.solsavio.sdk.net.service.LoginService;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.statistics.util.Util;

import java.util.HashMap;
import java.util.List;

/**
 * 登录模块的控制类：用于控制网络请求，网络状态的改变提供相应的数据信息
 *
 * 结合MVC:此类为C部分
 *
 */
public class GrLoginControl {

	private final static String TAG = "GrLoginControl";

	/**
	 * Null until the private constructor runs through getInstance; every request method after that
	 * shares the same service instances.
	 */
	private static SystemService mSystemService;

	private static LoginService mLoginService;
	
	private static GrLoginControl mLoginControl = null;

	/**
	 * Kept so clearAllDialog can dismiss the dialog and the getm accessors can reuse it.
	 */
	private static GrLoginDialog mLoginDialog = null;
	
	private static GrForgetPasswordDialog mForgetPasswordDialog = null;

	/**
	 * Optional handler from setmHandler. When it is set, LoginThread sends its raw status here
	 * instead of notifying the login-process listener.
	 */
	private static Handler mHandler;
	
	/**
	 * Invoked after each successful login in both LoginThread and startAutoLogin.
	 */
	private static GrListeners.OnLoginSendListener mOnLoginSendListener;
	
	/**
	 * Main-looper handler that carries request results back to the UI thread.
	 */
	private static Handler mMainLoopHandler;

	private GrLoginControl(){
		mSystemService = new SystemService();
		mLoginService = new LoginService();
	}

	/**
	 * Creates the instance and the main-loop handler on the first call only; later calls return
	 * the same instance.
	 */
	public static GrLoginControl getInstance(){
		if(mLoginControl == null){
			mLoginControl = new GrLoginControl();
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mLoginControl;

	}

	/**
	 * The null checks make this a no-op for any dialog that does not exist, and each dismissed
	 * dialog is forgotten.
	 */
	public static void clearAllDialog(){
		if(mForgetPasswordDialog != null){
			mForgetPasswordDialog.dismiss();
			mForgetPasswordDialog = null;
		}
		if(mLoginDialog != null){
			mLoginDialog.dismiss();
			mLoginDialog = null;
		}

	}

	/**
	 * Clears both existing dialogs first, so only the new one stays referenced. The context must
	 * be an Activity because it is cast to one. In landscape the width is set to the screen height
	 * (a 1920x1080 screen gives a 1080 px wide dialog); in portrait the dialog matches the parent
	 * width.
	 */
	public static GrForgetPasswordDialog createForgetPasswordDialog(Context context){
		clearAllDialog();
		mForgetPasswordDialog = new GrForgetPasswordDialog(context);
		Activity activity = (Activity) context;
		WindowManager windowManager = activity.getWindowManager();  
		int width =windowManager.getDefaultDisplay().getWidth();  
		int height =windowManager.getDefaultDisplay().getHeight();
		if(width > height){
			mForgetPasswordDialog.setViewSize(new LinearLayout.LayoutParams(height, LinearLayout.LayoutParams.WRAP_CONTENT));
		}else{
			mForgetPasswordDialog.setViewSize(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		return mForgetPasswordDialog;
	}
	
	/**
	 * Builds the dialog only when none exists, so a context passed later is ignored until
	 * clearAllDialog runs.
	 */
	public static GrForgetPasswordDialog getmForgetPasswordDialog(Context context){
		if(mForgetPasswordDialog == null){
			createForgetPasswordDialog(context);
		}
		return mForgetPasswordDialog;
	}

	/**
	 * Unlike the forget-password path, this does not clear other dialogs. It takes the dialog from
	 * GrLoginDialog.getInstance, then resets its size, account, password and input flag on every
	 * call.
	 */
	public static GrLoginDialog createLoginDialog(Context context,String account ,String password ,boolean isInput){
		
		mLoginDialog= GrLoginDialog.getInstance(context);

		Activity activity = (Activity) context;
		WindowManager windowManager = activity.getWindowManager();  
		int width =windowManager.getDefaultDisplay().getWidth();  
		int height =windowManager.getDefaultDisplay().getHeight();

		// Same sizing rule as the forget-password dialog: in landscape the width equals the screen
		// height, otherwise it matches the parent.
		if(width > height){
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}else{
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		mLoginDialog.setAccountText(account);
		mLoginDialog.setPasswordText(password);
		mLoginDialog.setIsInput(isInput);

		return mLoginDialog;
	}

	/**
	 * Prefills the fields from the first entry of list through getLastLoginInfo, then hands the
	 * whole list to GrLoginDialog statically. With a null or empty list the fields come from a
	 * fresh LoginInfo.
	 */
	public static GrLoginDialog createLoginDialog(Context context,List<LoginInfo> list,boolean isInput){

		mLoginDialog= GrLoginDialog.getInstance(context);

		Activity activity = (Activity) context;
		WindowManager windowManager = activity.getWindowManager();  
		int width =windowManager.getDefaultDisplay().getWidth();  
		int height =windowManager.getDefaultDisplay().getHeight(); 

		LoginInfo loginInfo = GrLoginControl.getLastLoginInfo(context, list);
		if(width > height){
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}else{
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		mLoginDialog.setAccountText(loginInfo.getU());
		mLoginDialog.setPasswordText(loginInfo.getP());
		mLoginDialog.setIsInput(isInput);
		
		GrLoginDialog.setList(list);

		return mLoginDialog;
	}

	/**
	 * When no dialog exists, builds one with empty account and password and isInput set to true.
	 */
	public static GrLoginDialog getmLoginDialog(Context context){
		if(mLoginDialog == null){
			createLoginDialog(context,"","",true);
		}
		return mLoginDialog;

	}

	/**
	 * Treats index 0 as the latest login. For a null or empty list it returns a fresh LoginInfo
	 * instead of null.
	 */
	public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> list){

		LoginInfo lastLoginInfo = new LoginInfo();
		if(list != null && list.size() > 0){
			lastLoginInfo = list.get(0);
			Log.d(TAG,"u:" + lastLoginInfo.getU() + ", ");
		}
		return lastLoginInfo;
	}


	/**
	 * Builds the handler itself when getInstance has not yet run, so static callers still get a
	 * main-thread handler.
	 */
	public static Handler getMainLoopHandler(){
		if(mMainLoopHandler == null){
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}

	public static void setOnLoginSendListener(GrListeners.OnLoginSendListener l){
		mOnLoginSendListener = l;
	}

	public static Handler getmHandler() {
		return mHandler;
	}

	/**
	 * Assigns the static field, so one handler serves every LoginThread.
	 */
	public static void setmHandler(Handler mHandler) {
		GrLoginControl.mHandler = mHandler;
	}

	/**
	 * Runs its body only when the shared ApplicationContext is missing the UDID or the private
	 * key. It fetches the key from the server with the app id and passes it to
	 * constructPrivateKey. It sets the UDID to the ANDROID_ID, a hyphen and the telephony device
	 * id. Exceptions propagate to the calling method's catch block.
	 */
	private void init(Context context) throws Exception{

		if(ApplicationContext.shareContext().UDID == null
				||ApplicationContext.shareContext().privateKey == null){
			
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String privateKey = mSystemService.getPrivateKey(GrBaseInfo.gAppId);
			
			ApplicationContext.shareContext().constructPrivateKey(privateKey);
			ApplicationContext.shareContext().UDID = Settings.System.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID) + "-" + tm.getDeviceId();

		}

	}

	
	/**
	 * Runs the network call on the caller's thread, using the stored account preference and the
	 * current session id. If the call throws, result stays null and is still reported.
	 */
	public void startGetBindingCode(Context context ,String phone ,String requestTag ,GrRequestCallback callback){
		
		CommenHttpResult result = null;
		
		try {
			
			result = mLoginService.bindPhoneCode(ImageUtils.getStringKeyForValue(context, "solsavio_account"), GrBaseInfo.gAppId, phone, GrBaseInfo.gSessionObj.getSessionid());
		
		} catch (Exception e) {
			Log.d(TAG,"bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		GrRequestSend.doGrRequestFinished(requestTag,result, callback, getMainLoopHandler());

	}
	
	/**
	 * Sends the entered code under the current session id; an exception leaves result null for the
	 * callback.
	 */
	public void startGetBinding(Context context ,String code ,String requestTag ,GrRequestCallback callback){
		
		CommenHttpResult result = null;
		
		try {
			
			result = mLoginService.bindPhone(GrBaseInfo.gAppId, code, GrBaseInfo.gSessionObj.getSessionid());
		
		} catch (Exception e) {
			Log.d(TAG,"bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		GrRequestSend.doGrRequestFinished(requestTag,result, callback, getMainLoopHandler());

	}
	
	/**
	 * When ret is 1, the returned session id is saved into GrBaseInfo.gSessionObj, and a new
	 * LoginReturn is created if none exists. The later code-check and reset steps then run under
	 * that session.
	 */
	public void startFindPasswordCode(Context context ,String account ,String phone ,String requestTag ,GrRequestCallback callback){
		
		CommenHttpResult result = null;
		
		try {
			
			result = mLoginService.findPasswordCode(account, phone, GrBaseInfo.gAppId);
			if(result.getRet() == 1){
				if(GrBaseInfo.gSessionObj == null){
					LoginReturn loginReturn = new LoginReturn();
					loginReturn.setSessionid(result.getSessionid());
					GrBaseInfo.gSessionObj = loginReturn;
				}else{
					GrBaseInfo.gSessionObj.setSessionid(result.getSessionid());
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG,"bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		GrRequestSend.doGrRequestFinished(requestTag,result, callback, getMainLoopHandler());

	}
	
	/**
	 * With no session object, no request is sent; a local result with ret -300 is reported
	 * instead.
	 */
	public void startPasswordCodeCheck(Context context ,String account ,String phone ,String code ,String requestTag ,GrRequestCallback callback){
		
		CommenHttpResult result = null;
		
		try {
			if(GrBaseInfo.gSessionObj == null){
				result = new CommenHttpResult();
				result.setRet(-300);
			}else{
				result = mLoginService.findPasswordCodeCheck(account, phone, code, GrBaseInfo.gAppId, GrBaseInfo.gSessionObj.getSessionid());
			
			}
		} catch (Exception e) {
			Log.i(TAG,"bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		GrRequestSend.doGrRequestFinished(requestTag,result, callback, getMainLoopHandler());

	}
	
	/**
	 * Last step of the reset flow; it sends the new password under the session id saved by
	 * startFindPasswordCode.
	 */
	public void startFindPassword(Context context ,String account ,String newPassword ,String requestTag ,GrRequestCallback callback){
		
		CommenHttpResult result = null;
		
		try {
			
			result = mLoginService.findPassword(account, newPassword, GrBaseInfo.gAppId, GrBaseInfo.gSessionObj.getSessionid());
		
		} catch (Exception e) {
			Log.i(TAG,"bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		GrRequestSend.doGrRequestFinished(requestTag,result, callback, getMainLoopHandler());

	}
	
	/**
	 * Sends the stored account preference with the old and new passwords under the current
	 * session.
	 */
	public void startChangePassword(Context context ,String account ,String oldPassword ,String newPassword ,String requestTag ,GrRequestCallback callback){
		
		CommenHttpResult result = null;
		
		try {
			
			result = mLoginService.changePassword(ImageUtils.getStringKeyForValue(context,"solsavio_account"), oldPassword, newPassword, GrBaseInfo.gAppId, GrBaseInfo.gSessionObj.getSessionid());
		
		} catch (Exception e) {
			e.printStackTrace();
		} 
		GrRequestSend.doGrRequestFinished(requestTag,result, callback, getMainLoopHandler());

	}
	
	/**
	 * Runs on the shared pool and reports to the change-password listener rather than a request
	 * callback. ret starts at -99 so a thrown exception can be told apart, though every outcome
	 * except success ends as -84. Example: a server ret of 1 gives -83; a ret of 0 with error -1
	 * gives -84.
	 */
	public void startChangePasswordThread(final Context ctx ,final String account ,final String pass ,final String newpass){
		
		
		Runnable runnable = new Runnable(){

			@Override
			public void run() {
				
				int ret = -99;
				
				try {
					
					init(ctx);
					
					CommenHttpResult result = mLoginService.changePassword(ImageUtils.getStringKeyForValue(ctx,"solsavio_account"), pass, newpass, 
							GrBaseInfo.gAppId, GrBaseInfo.gSessionObj.getSessionid());
					
					if(result.getRet() == 1){
						ret = result.getRet();
					}else{
						ret = result.getError();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				} 
				
				// Only the branch for 1 yields -83; the branches for -1 and -99 give the same -84
				// as the fallback.
				if(ret == -1){
					ret = -84;
				}else if(ret == -99){
					ret = -84;
				}else if(ret == 1){
					ret = -83;
				}else{
					ret = -84;
				}
				
				// If no listener is set, the result is dropped.
				if(SolsaVioCallBackListener.mChangePasswordListener != null)
					SolsaVioCallBackListener.mChangePasswordListener.callback(ret);
			}

		};
		
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
		

	}

	/**
	 * Starts a new thread on each call. The outcome arrives through mHandler or the login-process
	 * listener, not as a return value.
	 */
	public void startLoginThread(Context context,String account ,String password ,boolean isInput){
		new LoginThread(context,account ,password ,isInput).start();
	}

	/**
	 * An inner class, so it can call the enclosing init and startFloatViewService.
	 */
	public class LoginThread extends Thread{

		private String mAccount;

		private String mPassword;

		private boolean isInput;

		private Context mContext;

		public LoginThread(Context context, String account ,String password ,boolean isInput){
			mAccount = account;
			mPassword = password;
			this.isInput = isInput;
			mContext = context;
		}

		@Override
		public void run() {
			// -99 is the value that stays when the request throws and loginReturn remains null.
			int status = -99;
			LoginReturn loginReturn = null;
			Message message = new Message();
			try {
				
				init(mContext);

				// Uses EncryptType.no when isInput is true and EncryptType.md5 otherwise.
				loginReturn = mLoginService.login(mAccount, mPassword, isInput? EncryptType.no: EncryptType.md5,GrBaseInfo.gAppId, 
						CommonFunctionUtils.getAgentId(mContext), CommonFunctionUtils.getSiteId(mContext));
			} catch (Exception e) {
				Log.d(TAG,"LoginThread exception:" + e.toString());
				e.printStackTrace();
			}
			Log.i("solsavio","status:" + loginReturn);
			if (loginReturn == null) {
				status = -99;
			} else{
				// The LoginReturn is attached to the message whenever one arrives, whether or not
				// the login succeeded.
				message.obj = loginReturn;
				if(loginReturn.getRet() == 1){
					// Later session-bound requests read the session id from this object.
					GrBaseInfo.gSessionObj = loginReturn;
					status = -95;
					ImageUtils.setSharePreferences(mContext, "solsavio_account", mAccount);
					// The stored password ends up in MD5 form in both cases. A typed password is
					// hashed here, and a non-input password is stored as given, which matches the
					// md5 type it was sent with.
					ImageUtils.setSharePreferences(mContext, "solsavio_password", isInput? MD5.getMD5String(mPassword): mPassword);
					// The login flag is set to true only when the manifest meta-data value equals
					// 1; every failure branch sets it to false.
					if(Util.getIntFromMetaData(mContext, "SOLSAVIO_VERSION_TAG") == 1){
						ImageUtils.setSharePreferences(mContext, "solsavio_login", true);
					}
					if(mOnLoginSendListener != null)
						mOnLoginSendListener.onLoginSendListenr();
					// The context must be an Activity; the float view is started on its UI thread.
					startFloatViewService((Activity)mContext);
				}else if(loginReturn.getError() == -5){
					status = -97;
					ImageUtils.setSharePreferences(mContext, "solsavio_login", false);
				}else if(loginReturn.getError() == -2){
					status = -96;
					ImageUtils.setSharePreferences(mContext, "solsavio_login", false);
				} else {
					status = -98;
					ImageUtils.setSharePreferences(mContext, "solsavio_login", false);
				}
			}

			// the handler gets the raw status, the listener gets the callback code
			int callbackCode;
			// Maps -95 to 0, -99 to -3, -97 to -5, and both -96 and -98 to -100. Example: a
			// network exception leaves status -99, so the handler gets what=-99 and the listener
			// gets -3.
			if(status == -95){
				callbackCode = 0;
			}else if(status == -99){
				callbackCode = -3;
			}else if(status == -97){
				callbackCode = -5;
			}else{
				callbackCode = -100;
			}

			message.what = status;
			// mHandler takes precedence; the listener is notified only when no handler is set, so
			// at most one of them hears the result.
			if(mHandler != null){
				mHandler.sendMessage(message);
			}else if(SolsaVioCallBackListener.mOnLoginProcessListener != null){
				SolsaVioCallBackListener.mOnLoginProcessListener.sendEmptyMessage(callbackCode);
			}

		}

	}

	/**
	 * Callback-based login that runs on the caller's thread. Unlike LoginThread, it writes no
	 * login flag and checks getRet() rather than getError() for -2.
	 */
	public void startAutoLogin(Context ctx ,String account ,String password ,boolean isInput ,String requestTag ,GrRequestCallback callback){

		int status = 0;
		LoginReturn loginReturn = null;
		
		try {
			
			init(ctx);

			loginReturn = mLoginService.login(account, password, isInput? EncryptType.no: EncryptType.md5,GrBaseInfo.gAppId, 
					CommonFunctionUtils.getAgentId(ctx), CommonFunctionUtils.getSiteId(ctx));
		} catch (Exception e) {
			Log.d(TAG,"LoginThread exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity","status:" + loginReturn);
		// A null response, left by an exception, is reported as -100.
		if (loginReturn == null) {
			GrRequestSend.doGrRequestFinished(requestTag,-100, callback, getMainLoopHandler());
		} else if(loginReturn.getRet() == 1){
			GrBaseInfo.gSessionObj = loginReturn;
			status = -95;
			ImageUtils.setSharePreferences(ctx, "solsavio_account", account);
			ImageUtils.setSharePreferences(ctx, "solsavio_password", isInput? MD5.getMD5String(password): password);
			if(mOnLoginSendListener != null)
				mOnLoginSendListener.onLoginSendListenr();
			startFloatViewService((Activity)ctx);
		}else if(loginReturn.getError() == -5){
			status = -97;
		}else if(loginReturn.getRet() == -2){
			status = -96;
		} else {
			status = -99;
		}
		
		// Collapses statuses for the callback: -95 becomes 0, -97 becomes -5, and -96 and -99 both
		// become -100.
		if(status == -95){
			status = 0;
		}else if(status == -97){
			status = -5;
		}else{
			status = -100;
		}
		
		GrRequestSend.doGrRequestFinished(requestTag,status, callback, getMainLoopHandler());

	}

	/**
	 * Runs on a new plain thread rather than the pool and sends only the app id. status starts at
	 * -2, so an exception ends as -82. A server result of 1 maps to -81 and anything else to -82.
	 */
	public void startLogoutThread(final Context ctx){

		Runnable runable = new Runnable(){

			@Override
			public void run() {
				int status = -2;
				try {
					
					init(ctx);

					status = mLoginService.logout(GrBaseInfo.gAppId);
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(TAG,"startLogoutThread exception:" + e.toString());
				}
				Log.d("solsavio","logout status : " + status);

				if(status == 1){
					status = -81;
				}else{
					status = -82;
				}
				// If no logout listener is set, the result is dropped.
				if(SolsaVioCallBackListener.mLogoutListener != null){
					SolsaVioCallBackListener.mLogoutListener.callback(status);
				}
			}

		};
		
		Thread thread = new Thread(runable);
		thread.start();

	}

	/**
	 * Runs on the caller's thread and sends a fixed server_id of 1 along with the app, agent, site
	 * and corps ids. An exception is logged and leaves rm null for the callback; a ret other than
	 * 1 is still reported as the model.
	 */
	public void startRegister(Context context, String acc, String pass ,String requestTag ,GrRequestCallback callback){

		RegisterModel rm = null;

		try {
			
			init(context);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("server_id", "1");
			map.put("appid", GrBaseInfo.gAppId);
			map.put("agent_id", CommonFunctionUtils.getAgentId(context));
			map.put("placeid", CommonFunctionUtils.getSiteId(context));
			map.put("corps_id", CommonFunctionUtils.getCorpsId(context));

			rm = mLoginService.register(acc, pass, map, CommonFunctionUtils.getVersion(context)
					, CommonFunctionUtils.getAgentId(context), CommonFunctionUtils.getSiteId(context));
			if (rm.getRet() != 1){
				rm.getError();
			}

		} catch (Exception e) {
			Log.i(TAG,"注册 exception:" + e.toString());
		}
		GrRequestSend.doGrRequestFinished(requestTag,rm, callback, getMainLoopHandler());
	}

	/**
	 * Returns the model directly instead of using a callback. status starts at -99, and only a ret
	 * of 1 stores acc as the account preference. If the request throws, the method returns null.
	 */
	public RegisterModel startphoneregister(Context context, String acc, String pass ,String code ,String sessionId){

		int status = -99;
		RegisterModel rm = null;


		try {
			rm = mLoginService.registerByPhone(GrBaseInfo.gAppId, sessionId, pass, code);
			if (rm.getRet() == 1){
				status = rm.getRet();
			}else{
				status = rm.getError();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}


		if(status == 1){
			ImageUtils.setSharePreferences(context, "solsavio_account", acc);
		}

		return rm;
	}

	/**
	 * Returns the service result directly, or null if the call throws; it runs on the caller's
	 * thread.
	 */
	public CommenHttpResult getregistervericationcode(Context context ,String phone){
		CommenHttpResult chr = null;
		try {
			chr = mLoginService.getRegisterVerificationCode(GrBaseInfo.gAppId, phone);
		} catch (Exception e) {
			Log.d(TAG,"getregistervericationcode exception:" +e.toString());
			e.printStackTrace();
		}
		Log.d("gaoreregister","getregistervericationcode:" + chr);
		return chr;
	}

	/**
	 * Builds the same id map as startRegister but without corps_id, then reports the
	 * FastRegResult, or null on failure.
	 */
	public void getRandomAccount(Context context ,String requestTag ,GrRequestCallback callback){

		FastRegResult fastRegResult = null;
		
		try {
			init(context);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("server_id", "1");
			map.put("appid", GrBaseInfo.gAppId);
			map.put("agent_id", CommonFunctionUtils.getAgentId(context));
			map.put("placeid", CommonFunctionUtils.getSiteId(context));
			
			fastRegResult = mSystemService.getRandomAccount(map);
		} catch (Exception e) {
			fastRegResult = null;
			e.printStackTrace();
		}
		GrRequestSend.doGrRequestFinished(requestTag,fastRegResult, callback, getMainLoopHandler());

	}

	/**
	 * Collects device details on the pool thread, then uploads them under the current session id.
	 */
	public void uploadInfo(final Context context){
		
		Runnable runnable = new Runnable(){

			@Override
			public void run() {
				String imei = PhoneBaseInfoHelper.getIMEI(context);
				String network = PhoneBaseInfoHelper.getNetWorkType(context);
				String maxFreq = PhoneBaseInfoHelper.getMaxCpuFreq();
				String cpuCores = PhoneBaseInfoHelper.getNumCores()+ "";
				String ram = PhoneBaseInfoHelper.getTotalMemory(context);

				String ip = CommonFunctionUtils.getStringIPAdress(context);
				// The IP string is turned into a number by ip2int and sent as decimal text.
				long ipAdress = CommonFunctionUtils.ip2int(ip);
				// Takes index 1 of the array returned by getSysVersion.
				String sysVersion = PhoneBaseInfoHelper.getSysVersion(context)[1];
				String agentId = CommonFunctionUtils.getAgentId(context);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("imei", imei);
				map.put("networkType", network);
				map.put("cpuHz", maxFreq);
				map.put("cpuCores", cpuCores);
				map.put("totalMemory", ram);
				map.put("ipAdress", ipAdress + "");
				map.put("androidVersion", sysVersion);
				map.put("agent_id", agentId);
				
				int uploadStatus = 0;
				
				try {
					
					init(context);

					uploadStatus = mSystemService.uploadBaseInfo(map, GrBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					Log.d(TAG,"uploadInfo exception:" + e.toString());
				}
				Log.d(TAG,"uploadStatus: " + uploadStatus);

				// The flag is set to false only when the upload returns 1. It is set to true
				// otherwise, including when the call throws and uploadStatus stays 0.
				if(uploadStatus == 1){
					ImageUtils.setSharePreferences(context, "solsavio_is_upload", false);
				}else{
					ImageUtils.setSharePreferences(context, "solsavio_is_upload", true);
				}
			}
			
		};

		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
	
	}


	/**
	 * Posts to the Activity's UI thread because login finishes on a worker thread.
	 */
	private void startFloatViewService(final Activity context){

		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				GrFloatView.getInstance().startFloatView(context);
			}
		});
	}

	/**
	 * Does not call init first; a null BBSUrl is reported when the request throws.
	 */
	public void getBBSAdress(String appKey, final String requestTag ,GrRequestCallback callback) {
		
		BBSUrl bbsUrl = null;
		try {
			bbsUrl = mSystemService.getBBSUrl(appKey);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG,"getBBSAdress exception:" + e.toString());
		}
		GrRequestSend.doGrRequestFinished(requestTag,bbsUrl, callback, getMainLoopHandler());

	}

}
