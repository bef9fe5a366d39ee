/*
 * Describes a reflected method's generic parameter and return types by handing each one to
 * ReflectionUtils.discoverType.
 */
package com.solsavio.sdk.net.utilss.reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MethodParameterDiscover
{
	/**
	 * Entries follow declaration order, one per parameter, and a method without parameters yields
	 * an empty list.
	 */
	public static List<TypeDiscoverInfo> discoverParameter(Method m)
	{
		Type[] types = m.getGenericParameterTypes();
		List<TypeDiscoverInfo> lst = new ArrayList<TypeDiscoverInfo>();
		for (Type ty : types)
		{
			lst.add(ReflectionUtils.discoverType(ty));
		}
		return lst;
	}

	public static TypeDiscoverInfo discoverReturnType(Method m)
	{
		Type returnType = m.getGenericReturnType();
		return ReflectionUtils.discoverType(returnType);
	}
}
