/*
 * Defines the lifecycle that concrete adapters share. Each public ...SDK method logs, tracks
 * progress in a state field, and hands off to an abstract hook. initSDK parses parameters, marks
 * the state as initialising and calls init. loginSDK waits for initialisation by setting a flag
 * that initSDK checks afterwards. This class never assigns StateInited or StateLogined, so
 * reaching them depends on subclass code writing the protected state.
 */
package com.gr.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.solsavio.game.sdk.GRAddNewCallBack;
import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRSDKParams;
import com.solsavio.game.sdk.GRSDKTools;

public abstract class BaseSDK {

	
	/**
	 * Declaration order matters: isInited and isLogined compare ordinals, so each later constant
	 * counts as having passed every earlier one.
	 */
	public static enum SDKState {
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	};
	protected SDKState state = SDKState.StateDefault;
	private boolean loginAfterInit;
	private ProgressDialog loadingDialog = null;
	
	private void parseSDKParams(GRSDKParams params){
		Log.i("solsavio","f get params");
		getParams(params);
	}
	
	 public void initSDK(GRSDKParams params) {
		parseSDKParams(params);
		Log.i("solsavio","f init sdk");
		state = SDKState.StateIniting;
		init();
		// If init moved state to StateInited synchronously, login proceeds here; otherwise
		// loginSDK sees StateIniting, sets the flag again and returns without starting a second
		// init.
		if (loginAfterInit) {
			loginSDK();
		}
	 }
	 
	 public void loginSDK() {
		Log.i("solsavio","f login sdk");
			GRSDK.getInstance().setTokenCallBack(
		 	      new GRAddNewCallBack.GetTokenData(){
						@Override
						public void onGetTokenData() {
							Log.i("solsavio","f gettoken success");
							getTokenSuccess();
						}
				});
			if (!isInited()) {
				loginAfterInit = true;
				// Keeps a pending login from re-entering init while initialisation is already
				// under way.
				if (state != SDKState.StateIniting) {
					initSDK(GRSDK.getInstance().getSDKParams());
				}
			}
			else {
				loginAfterInit = false;
				Context context = GRSDK.getInstance().getContext();
				// With no network the call returns quietly and leaves state unchanged, so no login
				// hook runs.
				if (GRSDKTools.isNetworkAvailable(context)) {
					state = SDKState.StateLogin;
					login();		
				}
			}
	 }

	 public void paySDK(GRPayParams params) {
		Log.i("solsavio","f pay sdk");
		pay(params);
	 }

	 public void logoutSDK() {
		Log.i("solsavio","f logout sdk");	
		logout();
	 }
	 
	 public void exitSDK() {
		Log.i("solsavio","f exit sdk");
		exit();
	 }
	 
		private boolean isInited() {
			// For example, StateLogin (ordinal 3) counts as initialised because 3 >= 2.
			return state.ordinal() >= SDKState.StateInited.ordinal();
		}

		public boolean isLogined() {
			return state.ordinal() >= SDKState.StateLogined.ordinal();
		}
		 public void showProgressDialog(Activity context, String title) {

				// Only one dialog exists at a time; a second call while one is shown keeps the
				// first message.
				if (loadingDialog == null) {
					loadingDialog = new ProgressDialog(context);
					loadingDialog.setIndeterminate(true);
					loadingDialog.setCancelable(false);
					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.setMessage(title);
					loadingDialog
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							});
					loadingDialog.show();
				}
			}

		 public void hideProgressDialog(Activity context) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					// Cleared so the next showProgressDialog builds a fresh dialog.
					loadingDialog = null;
				}
			}

	protected abstract void getParams(GRSDKParams params); 
	protected abstract void init(); 
	protected abstract void login(); 
	protected abstract void pay(GRPayParams params); 
	protected abstract void logout(); 
	protected abstract void exit(); 
	protected abstract void getTokenSuccess();
}
