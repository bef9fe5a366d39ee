/*
 * Adapts GRUserAdapter to YSDK. Construction starts SDK initialisation with the GRSDK parameters,
 * and login, logout and exit go to the matching YSDK calls.
 */
package com.gr.sdk;

import android.app.Activity;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRUserAdapter;
import com.solsavio.game.sdk.utils.GRArrays;
import com.gr.sdk.control.YSDK;

public class SDKUser extends GRUserAdapter {
    /**
     * isSupportMethod answers true only for names in this list.
     */
    private String[] supportedMethods = {"login","logout","exit"};
	public SDKUser(Activity context) {
		YSDK.getInstance().initSDK(GRSDK.getInstance().getSDKParams());
		
	}

	@Override
	public void login() {
		YSDK.getInstance().loginSDK();
	}

	@Override
	public void logout() {
		YSDK.getInstance().logoutSDK();
	}
	
	@Override
	public void exit() {
		YSDK.getInstance().exitSDK();
	}



	@Override
	public boolean isSupportMethod(String methodName) {
		return GRArrays.contain(supportedMethods,methodName);
	}
}
