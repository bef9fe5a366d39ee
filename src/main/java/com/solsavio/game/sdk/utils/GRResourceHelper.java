/*
 * Turns dotted resource addresses of the form "prefix.type.name" into resource ids, for example
 * "R.drawable.icon" into type "drawable" and name "icon", with the first part ignored.
 * getIdentifier asks the Android Resources lookup, while getResouceArray and getResource read
 * static fields of the app's generated R class by reflection. Split limit 3 keeps any further dots
 * inside the name part.
 */
package com.solsavio.game.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class GRResourceHelper {

	/**
	 * A null address or one with fewer than three parts yields 0, the same value Android returns
	 * for an unknown name.
	 */
	public static int getIdentifier(Context context, String resourceAddress) {
		int resource;
		String[] parts;
		if ((resourceAddress != null)
				&& ((parts = resourceAddress.split("\\.", 3)).length == 3)) {
			resource = context.getResources().getIdentifier(parts[2],
					parts[1], context.getPackageName());
	
		} else {
			// 传入的参数有问题
			resource = 0;
		}
		return resource;
	}

	/**
	 * Unlike getIdentifier, a null address throws at split. The matched field must hold an int[],
	 * or the cast throws a ClassCastException; a missing field gives an empty array.
	 */
	public static int[] getResouceArray(Context context, String resourceAddress) {
		int[] ids;
		String[] parts = resourceAddress.split("\\.", 3);
		if (parts.length == 3) {
			Object found = getResourceId(context, parts[2],
					parts[1]);
			if (found == null) {
				ids = new int[0];
			} else {
				ids = (int[]) found;
			}
		} else {
			ids = new int[0];
		}
		return ids;
	}

	/**
	 * The matched field must hold an int, which is unboxed here; a missing field or a short
	 * address gives 0.
	 */
	public static int getResource(Context context, String resourceAddress) {
		int ret;
		String[] parts = resourceAddress.split("\\.", 3);
		if (parts.length == 3) {
			Object found = getResourceId(context, parts[2],
					parts[1]);
			if (found == null) {
				ret = 0;
			} else {
				ret = (Integer) found;
			}
		} else {
			ret = 0;
		}
		return ret;
	}

	/**
	 * Only finds R when it lives in the package reported by getPackageName. It scans R's nested
	 * classes for the one whose simple name equals resType, then scans that class's public fields,
	 * reading the static value with get(null). Returns null when nothing matches or any reflection
	 * call throws.
	 */
	private static Object getResourceId(Context context, String name,
			String resType) {
		String packageName = context.getPackageName();
		try {
			Class<?> rClass = Class.forName(packageName + ".R");
			for (Class<?> typeClass : rClass.getClasses()) {
				if (typeClass.getSimpleName().equals(resType)) {
					Field[] fields = typeClass.getFields();
					int l = fields.length;
					for (int j = 0; j < l; j++) {
						Field field = fields[j];
						if (field.getName().equals(name)) {
							return field.get(null);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
