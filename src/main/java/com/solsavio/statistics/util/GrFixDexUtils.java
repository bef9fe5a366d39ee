package com.solsavio.statistics.util;

import android.content.Context;

import com.solsavio.mobile.GrInjectInit;
import com.solsavio.mobile.log.Log;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;

/**
 * 热修复：用 DexClassLoader 加载目录里的 dex，并把它们排在应用 ClassLoader 的 dexElements 前面
 */
public class GrFixDexUtils {

	public static void loadFixedDex(Context context, File dexDir) {
		File[] files = dexDir.listFiles();
		// listFiles gives null when dexDir is missing or not a directory.
		if (files == null) {
			return;
		}
		String optDir = context.getDir(GrInjectInit.DEX_DIR, Context.MODE_PRIVATE).getAbsolutePath();
		ClassLoader appLoader = context.getClassLoader();
		for (File dex : files) {
			String name = dex.getName();
			if (!name.endsWith(".dex") && !name.endsWith(".jar") && !name.endsWith(".apk")) {
				continue;
			}
			try {
				DexClassLoader dexLoader = new DexClassLoader(dex.getAbsolutePath(), optDir, null, appLoader);
				Object appPathList = getField(appLoader, "pathList");
				Object fixElements = getField(getField(dexLoader, "pathList"), "dexElements");
				Object appElements = getField(appPathList, "dexElements");
				int fixLen = Array.getLength(fixElements), appLen = Array.getLength(appElements);
				// Patch elements go first, since the app loader searches the array in order and
				// the first match wins. Each file is put in front of the elements merged so far,
				// so later files in the listing take precedence.
				Object merged = Array.newInstance(fixElements.getClass().getComponentType(), fixLen + appLen);
				for (int i = 0; i < fixLen + appLen; i++) {
					Array.set(merged, i, i < fixLen ? Array.get(fixElements, i) : Array.get(appElements, i - fixLen));
				}
				// Classes already loaded stay as they are; only later lookups see the new order.
				findField(appPathList.getClass(), "dexElements").set(appPathList, merged);
				Log.i("FIX", "loaded " + name);
			} catch (Exception e) {
				// A failed file is logged and skipped, and the remaining files still load.
				Log.e("FIX", "load " + name + " failed: " + e);
			}
		}
	}

	private static Object getField(Object obj, String name) throws Exception {
		return findField(obj.getClass(), name).get(obj);
	}

	private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}
}
