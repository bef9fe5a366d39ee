package com.solsavio.sdk.net.utilss.reflection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个类型的原始类和泛型参数, 如 List<LoginInfo>: parameterType = List, typeArgumentList = [LoginInfo]
 */
public class TypeDiscoverInfo implements Type {
	/**
	 * Must be set before toString is called.
	 */
	public Class<?> parameterType;
	public List<TypeDiscoverInfo> typeArgumentList = new ArrayList<TypeDiscoverInfo>();

	@Override
	public String toString() {
		// For List<LoginInfo> this gives "java.util.List[" followed by the LoginInfo class name
		// and "]".
		return parameterType.getName() + (typeArgumentList.isEmpty() ? "" : typeArgumentList.toString());
	}
}
