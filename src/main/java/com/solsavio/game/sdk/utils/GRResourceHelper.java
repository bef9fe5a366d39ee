package com.solsavio.game.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class GRResourceHelper {

	public static int getIdentifier(Context pContext, String pResouceAddress) {
		int resource;
		String[] arrayOfString;
		if ((pResouceAddress != null)
				&& ((arrayOfString = pResouceAddress.split("\\.", 3)).length == 3)) {
			resource = pContext.getResources().getIdentifier(arrayOfString[2],
					arrayOfString[1], pContext.getPackageName());
	
		} else {
			// 传入的参数有问题
			resource = 0;
		}
		return resource;
	}

	public static int[] getResouceArray(Context pContext, String pResouceAddress) {
		int[] arrayOfInt;
		String[] arrayOfString = pResouceAddress.split("\\.", 3);
		if (arrayOfString.length == 3) {
			Object localObject2 = getResourceId(pContext, arrayOfString[2],
					arrayOfString[1]);
			if (localObject2 == null) {
				arrayOfInt = new int[0];
			} else {
				arrayOfInt = (int[]) localObject2;
			}
		} else {
			arrayOfInt = new int[0];
		}
		return arrayOfInt;
	}

	public static int getResource(Context pContext, String pResouceAddress) {
		int ret;
		String[] arrayOfString = pResouceAddress.split("\\.", 3);
		if (arrayOfString.length == 3) {
			Object localObject2 = getResourceId(pContext, arrayOfString[2],
					arrayOfString[1]);
			if (localObject2 == null) {
				ret = 0;
			} else {
				ret = (Integer) localObject2;
			}
		} else {
			ret = 0;
		}
		return ret;
	}

	private static Object getResourceId(Context context, String name,
			String resType) {
		String str = context.getPackageName();
		try {
			Class<?> localClass = Class.forName(str + ".R");
			for (Class<?> superType : localClass.getClasses()) {
				if (superType.getSimpleName().equals(resType)) {
					Field[] fields = superType.getFields();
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
