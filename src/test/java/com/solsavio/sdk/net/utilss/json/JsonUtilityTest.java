package com.solsavio.sdk.net.utilss.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.solsavio.sdk.net.model.HistoryLoginResult;
import com.solsavio.sdk.net.model.LoginInfo;
import com.solsavio.sdk.net.model.LoginReturn;
import com.solsavio.sdk.net.model.MsgFragmentJBean;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;

import org.junit.Test;

import java.lang.reflect.Type;

/** The JSON-to-bean rules every server reply goes through. */
public class JsonUtilityTest {

	private static Object parse(Class<?> c, String json) throws Exception {
		// The bean type is resolved from the class before parsing.
		Type type = ReflectionUtils.discoverType(c);
		return JsonUtility.createStrongObjectFromJSON(type, json);
	}

	@Test
	public void flatBeanConvertsBySetterTypeKeepsNullAndIgnoresUnknownKeys() throws Exception {
		// Keys with no setter (extra, unknown_key) are skipped without error.
		LoginReturn r = (LoginReturn) parse(LoginReturn.class, "{\"ret\":\"1\",\"error\":\"\",\"uid\":10086,"
				+ "\"sessionid\":\"s1\",\"uname\":\"player\",\"bindPhone\":null,\"fcm\":\"0\","
				+ "\"extra\":{\"a\":[1,2]},\"unknown_key\":\"x\"}");
		assertEquals(1, r.getRet()); // int given as a string
		assertEquals(0, r.getError()); // "" gives 0
		assertEquals("10086", r.getUid()); // number into a String setter
		assertEquals("s1", r.getSessionid());
		assertNull(r.getBindPhone()); // JSON null stays null, not "null"
		assertNull(r.getMsg()); // missing key keeps the default
	}

	@Test
	public void listSetterBuildsNestedBeans() throws Exception {
		HistoryLoginResult h = (HistoryLoginResult) parse(HistoryLoginResult.class,
				"{\"ret\":1,\"source\":\"sdk\",\"data\":[{\"u\":\"acc1\",\"p\":\"md5a\"},{\"u\":\"acc2\",\"p\":\"md5b\"}]}");
		// List elements are built as beans of the list setter's element type.
		assertEquals(2, h.getData().size());
		LoginInfo second = h.getData().get(1);
		assertEquals("acc2", second.getU());
		assertEquals("md5b", second.getP());

		MsgFragmentJBean m = (MsgFragmentJBean) parse(MsgFragmentJBean.class,
				"{\"ret\":\"1\",\"data\":[{\"id\":\"7\",\"title\":\"t\",\"create_time\":\"2024-01-01\",\"author\":\"gm\",\"read\":\"0\"},"
						+ "{\"id\":8,\"title\":\"t2\",\"read\":1}]}");
		MsgFragmentJBean.Datas first = m.getData().get(0);
		assertEquals("2024-01-01", first.getCreate_time());
		assertEquals(0, first.getRead());
		assertEquals(1, m.getData().get(1).getRead());
		assertEquals("8", m.getData().get(1).getId());
	}

	/** A bean with the other simple setter types. */
	public static class Flags {
		boolean open;
		Boolean vip;
		short level;
		byte grade;
		char sex;

		public void setOpen(boolean open) { this.open = open; }
		public void setVip(Boolean vip) { this.vip = vip; }
		public void setLevel(short level) { this.level = level; }
		public void setGrade(byte grade) { this.grade = grade; }
		public void setSex(char sex) { this.sex = sex; }
	}

	@Test
	public void booleanShortByteAndCharSettersGetTheirType() throws Exception {
		// "1" into a Boolean gives true. A number into a byte and a one-letter string into a char
		// work too.
		Flags f = (Flags) parse(Flags.class, "{\"open\":true,\"vip\":\"1\",\"level\":\"12\",\"grade\":3,\"sex\":\"M\"}");
		assertEquals(true, f.open);
		assertEquals(Boolean.TRUE, f.vip);
		assertEquals(12, f.level);
		assertEquals(3, f.grade);
		assertEquals('M', f.sex);
		// "false" gives false, 0 gives Boolean.FALSE and "" gives short 0. The absent sex field
		// stays '\0'.
		Flags g = (Flags) parse(Flags.class, "{\"open\":\"false\",\"vip\":0,\"level\":\"\"}");
		assertEquals(false, g.open);
		assertEquals(Boolean.FALSE, g.vip);
		assertEquals(0, g.level);
	}

	@Test
	public void nonJsonTextFails() {
		// An HTML error page, a bare number and empty text must all throw, not give an empty bean.
		for (String text : new String[] { "<html>502 Bad Gateway</html>", "1", "" }) {
			assertThrows(text, Exception.class, () -> parse(LoginReturn.class, text));
		}
	}
}
