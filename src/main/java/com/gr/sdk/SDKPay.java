/*
 * Implements GRPay by passing every payment request straight to the YSDK singleton;
 * isSupportMethod accepts any method name.
 */
package com.gr.sdk;

import android.app.Activity;

import com.solsavio.game.sdk.GRPay;
import com.solsavio.game.sdk.GRPayParams;
import com.gr.sdk.control.YSDK;

public class SDKPay  implements GRPay {
    private Activity activity;
	public SDKPay(Activity context) {
		activity = context;
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

	@Override
	public void pay(GRPayParams params) {
		YSDK.getInstance().paySDK(params);
	}
}
