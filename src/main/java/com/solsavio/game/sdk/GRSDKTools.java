package com.solsavio.game.sdk;

import android.content.Context;

import com.solsavio.mobile.base.CommonFunctionUtils;

public class GRSDKTools {

	public static boolean isNetworkAvailable(Context context) {
		// True only when there is an active network and it reports connected.
		return CommonFunctionUtils.isNetWorkAvailable(context);
	}
}
