/*
 * Routes YSDK login, wakeup, crash-report and payment notifications into the GRSDK singleton,
 * which reports outcomes through onResult (code 5 for login failures, 11 for payment failures) or
 * through onLogout. A successful login is handed to YSDK.getInstance().letUserLogin(1), and a
 * successful payment to YSDK.getInstance().chargeWhenPaySuccessYSDK(). The class keeps no state of
 * its own. Every toast and the account-choice dialog use GRSDK's context, so that context must be
 * able to host them when these callbacks run.
 */
package com.gr.sdk.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.solsavio.game.sdk.GRSDK;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class YSDKCallback implements UserListener,BuglyListener,PayListener{
	

	public YSDKCallback(){
		Log.i("solsavio", "YSDKCallback");
	}
	
	
	
	/** 登录回调通知
	* 此回调接口通知登录的结果
	* @param ret 登录返回结果
	 */
	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		
		
		
		if(ret == null){
			Log.e("solsavio", "ret: is null");
			
		}
	
		else{
			
			// Flag 0 is the only path that returns before the logout below; every other flag,
			// listed or not, leaves the switch and reaches it.
			switch (ret.flag) {
			case 0:
				YSDK.getInstance().letUserLogin(1);
				
				return;
			case 1001:
			case 1002:
			case 1003:
			case 1004:
			case 1005:
			case 2000:
			case 2001:
			case 2002:
			case 2003:
			case 2004:
			case 3100:
			case 3101:
				Log.e("solsavio", "登录失败ret;;;;;flag==" + ret.flag);
				
				// Flags 2000 and 1004 also get a toast before the failure is reported.
				if(2000 == ret.flag){
					Toast.makeText(GRSDK.getInstance().getContext(), "尚未安装微信", Toast.LENGTH_LONG).show();
				}
				if(1004 == ret.flag){
					Toast.makeText(GRSDK.getInstance().getContext(), "尚未安装QQ", Toast.LENGTH_LONG).show();
				}
				GRSDK.getInstance().onResult(5, ret.flag + ";" + ret.msg);
				break;
			default:
				break;
			}
		
			// Reached for every non-zero flag: the YSDK session is logged out and code 5 is
			// reported as "flag;msg", e.g. flag 2000 with message m gives "2000;m".
			YSDKApi.logout();
			GRSDK.getInstance().onResult(5, ret.flag + ";" + ret.msg);
		}
	}
	
	/** Crash发生时回调，返回额外数据
	 */
	@Override
	public byte[] OnCrashExtDataNotify() {
		// Returning null here and in OnCrashExtMessageNotify supplies no extra data or message
		// with a crash report.
		return null;
	}
	
	/** Crash发生时回调，返回自定义的额外信息
	 */

	
	@Override
	public String OnCrashExtMessageNotify() {
		return null;
	}
	
	/**
	 * Relation results are ignored.
	 */
	@Override
	public void OnRelationNotify(UserRelationRet ret) {
		
	}
	
	/** 唤醒回调
	* @param ret 返回码
	 */
	
	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		Log.i("solsavio", "OnWakeupNotify ret = " + ret.flag);
		// Flags 0 and 3302 keep the current session, 3303 asks the user which account to keep, and
		// 3301 or any unlisted flag logs out through GRSDK.
		switch (ret.flag) {
		
		case 0:
		case 3302:
			// do nothing
			break;
		case 3301:
			GRSDK.getInstance().onLogout();
			break;
		case 3303:
			showDiffLogin();
			break;
		default:
			GRSDK.getInstance().onLogout();
			break;

		}
		
	}
	
	/**
	 * The positive button passes false to YSDKApi.switchUser to keep the local account, and the
	 * neutral one passes true to take the launched account; when switchUser returns false,
	 * GRSDK.onLogout is called.
	 */
	public void showDiffLogin(){
		AlertDialog.Builder builder = new AlertDialog.Builder(GRSDK.getInstance().getContext());
		builder.setTitle("异账号提示");
		builder.setMessage("你当前拉起的账号与你本地的账号不一致，"
				+ "请选择使用哪个账号登陆：");
		builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Toast.makeText(GRSDK.getInstance().getContext(), "选择使用本地账号",
						Toast.LENGTH_LONG).show();
				if(!YSDKApi.switchUser(false)){
					GRSDK.getInstance().onLogout();
				}
			}
		});
		builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Toast.makeText(GRSDK.getInstance().getContext(), "选择使用拉起账号",
						Toast.LENGTH_LONG).show();
				if(!YSDKApi.switchUser(true)){
					GRSDK.getInstance().onLogout();
				}
			}
		});
		builder.show();
	}

	/** YSDK支付发货通知
	* 此回调接口通知支付的具体信息
	* @param ret 支付结果
	 */
	@Override
	public void OnPayNotify(PayRet ret) {
		if(ret == null){
			Log.e("solsavio", "ret: is null");
		}else{
			// With ret.ret equal to 0, payState decides: 0 starts the charge step, 2 reports code
			// 11 with the message, and any other state is ignored.
			if(ret.ret == 0){
				switch (ret.payState) {
				case 0:
					Log.e("GRSDK", "pay success. now to req charge to u8server");
					YSDK.getInstance().chargeWhenPaySuccessYSDK();
					break;
				case 2:
					GRSDK.getInstance().onResult(11, "pay failed:" + ret.msg);
					break;
				default:
					break;
				}
			}else{
					// For a non-zero ret.ret, flag 3100 logs out, 4001 is dropped without any
					// report, and 4002 and every other flag report code 11 with ret.toString()
					// appended.
					switch (ret.flag) {
					case 3100:
						GRSDK.getInstance().onLogout();
						break;
					case 4001:
						break;
					case 4002:
						GRSDK.getInstance().onResult(11, "支付失败，参数错误"+ret.toString());
						break;
					default :
						GRSDK.getInstance().onResult(11, "支付异常"+ret.toString());
					break;
				}
			}
		}
		
	}
}
