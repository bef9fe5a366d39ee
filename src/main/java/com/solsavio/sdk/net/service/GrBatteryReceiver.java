/*
 * Records the battery level once: on a broadcast it stores the level plus "%" under a fixed
 * preference key, then unregisters itself.
 */
package com.solsavio.sdk.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.solsavio.mobile.utils.ImageUtils;

public class GrBatteryReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing level extra gives "0%"; level 57 gives "57%".
		ImageUtils.setSharePreferences(
				context,
				"solsavio_phone_battery",
				new StringBuilder().append(
						intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) + "").append("%")
						.toString());

		context.unregisterReceiver(this);
	}

}
