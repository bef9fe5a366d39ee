package com.solsavio.sdk.net.utilss.json;

import com.solsavio.sdk.net.exception.JsonSeriallizeException;
import com.solsavio.sdk.net.utilss.reflection.MethodParameterDiscover;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;
import com.solsavio.sdk.net.utilss.reflection.TypeDiscoverInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 把服务器返回的 JSON 转成 bean: 每个键 k 调用 set + K 的 setter, 按 setter 的参数类型转换;
 * 没有 setter 的键忽略, JSON null 为 null (基本类型为 0)
 */
public class JsonUtility {

	public static Object createStrongObjectFromJSON(Type type, String json) throws Exception {
		// The top value must be a JSON object or array. A bare string, number or null is rejected.
		Object value = new JSONTokener(json).nextValue();
		if (!(value instanceof JSONObject) && !(value instanceof JSONArray))
			throw new JsonSeriallizeException("not a JSON object or array: " + json);
		return convert(ReflectionUtils.discoverType(type), value);
	}

	private static Object convert(TypeDiscoverInfo info, Object value) throws Exception {
		Class<?> c = info.parameterType;
		// JSON null gives null for reference types. Primitives fall through and become 0, false or
		// '\0'.
		if (value == JSONObject.NULL && !c.isPrimitive())
			return null;
		// Trimmed so that " 12 " parses as 12.
		String s = value == JSONObject.NULL ? "" : value.toString().trim();
		if (c == String.class)
			return value.toString();
		if (c == boolean.class || c == Boolean.class)
			return s.equalsIgnoreCase("true") || !s.equalsIgnoreCase("false") && s.length() > 0 && new BigDecimal(s).signum() != 0;
		if (c == char.class || c == Character.class)
			return s.length() == 0 ? '\0' : s.charAt(0);
		if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
			// Empty text counts as 0. Narrowing truncates and wraps: 3.9 as int is 3, and 300 as
			// byte is 44.
			BigDecimal n = s.length() == 0 ? BigDecimal.ZERO : new BigDecimal(s);
			if (c == int.class || c == Integer.class)
				return n.intValue();
			if (c == long.class || c == Long.class)
				return n.longValue();
			if (c == float.class || c == Float.class)
				return n.floatValue();
			if (c == short.class || c == Short.class)
				return n.shortValue();
			if (c == byte.class || c == Byte.class)
				return n.byteValue();
			// double and Double end here as a Double.
			return n.doubleValue();
		}
		if (List.class.isAssignableFrom(c)) {
			// A non-array value, such as "", gives null rather than an empty list.
			if (!(value instanceof JSONArray))
				return null;
			JSONArray array = (JSONArray) value;
			// The element type comes from the generic argument, so the setter must take a
			// parameterized List. A raw List has no argument, and get(0) throws.
			TypeDiscoverInfo element = info.typeArgumentList.get(0);
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++)
				list.add(convert(element, array.get(i)));
			return list;
		}
		// 其余为 bean, 非对象的值 (如 "") 为 null
		return value instanceof JSONObject ? toBean(c, (JSONObject) value) : null;
	}

	private static Object toBean(Class<?> c, JSONObject json) throws Exception {
		// Every bean type needs a no-argument constructor.
		Object bean = c.getDeclaredConstructor().newInstance();
		Map<String, Method> setters = new HashMap<String, Method>();
		for (Method m : c.getMethods()) {
			// Only public methods count, inherited ones included. When setters are overloaded,
			// whichever getMethods lists last is used.
			if (m.getName().startsWith("set") && m.getParameterTypes().length == 1)
				setters.put(m.getName(), m);
		}
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			// The key "ret" maps to setRet and "create_time" to setCreate_time. An empty key
			// throws on charAt(0).
			Method setter = setters.get("set" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
			// Keys without a matching setter are skipped.
			if (setter != null)
				setter.invoke(bean, convert(MethodParameterDiscover.discoverParameter(setter).get(0), json.get(key)));
		}
		return bean;
	}
}
