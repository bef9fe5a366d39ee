package com.solsavio.sdk.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsavio.mobile.utils.ImageUtils;

public class GrBatteryReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		ImageUtils.setSharePreferences(
				context,
				"solsavio_phone_battery",
				new StringBuilder().append(
						intent.getIntExtra("level", 0) + "").append("%")
						.toString());

		context.unregisterReceiver(this);
	}

}
