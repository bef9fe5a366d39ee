package com.solsavio.game.sdk;

import android.os.Bundle;

import java.util.HashMap;

/**
 * 游戏配置参数，来自AndroidManifest.xml中application的meta-data
 */
public class GRSDKParams {

	private final HashMap<String, String> configs = new HashMap<String, String>();

	public GRSDKParams(Bundle metaData) {
		if (metaData != null) {
			for (String key : metaData.keySet()) {
				// Every value is stored as text, so an int meta-data 5 becomes "5" and getInt
				// parses it back.
				configs.put(key, String.valueOf(metaData.get(key)));
			}
		}
	}

	public String getString(String key) {
		String value = configs.get(key);
		// A missing key gives "", never null.
		return value == null ? "" : value;
	}

	public Boolean getBoolean(String key) {
		// True only for "true", ignoring case. A missing key gives false.
		return Boolean.valueOf(getString(key));
	}

	public int getInt(String key) {
		try {
			// An empty or non-numeric value gives 0.
			return Integer.parseInt(getString(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
