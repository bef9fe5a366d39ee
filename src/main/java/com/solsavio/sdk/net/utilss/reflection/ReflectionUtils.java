package com.solsavio.sdk.net.utilss.reflection;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectionUtils {

	public static TypeDiscoverInfo discoverType(Type type) {
		// Already resolved info is returned as it is, so callers may pass either a Type or a
		// TypeDiscoverInfo.
		if (type instanceof TypeDiscoverInfo)
			return (TypeDiscoverInfo) type;
		TypeDiscoverInfo info = new TypeDiscoverInfo();
		if (type instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) type;
			info.parameterType = (Class<?>) pt.getRawType();
			for (Type arg : pt.getActualTypeArguments())
				info.typeArgumentList.add(discoverType(arg));
		} else {
			// Type variables, wildcards and generic arrays all become Object.
			info.parameterType = type instanceof Class ? (Class<?>) type : Object.class;
		}
		return info;
	}
}
