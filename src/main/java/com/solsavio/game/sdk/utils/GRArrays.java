package com.solsavio.game.sdk.utils;

import java.util.Arrays;

public class GRArrays {

	public static boolean contain(String[] array, String value) {
		// Exact equals match. A null array throws NullPointerException.
		return Arrays.asList(array).contains(value);
	}
}
