/*
 * Stand-in for the game SDK's backend server (sign-in, accounts, billing, notices, token server, YSDK charge server).
 * The real service can't be had here; this plain JDK program answers the app's own requests instead.
 *
 * Run:   java stubs/backend/GameBackend.java PORT [--login=1|0|-1] [--pay=CHANNELKEY=REPLY ...] [--notice] [--update=0|1|2]
 * Tests: GameBackend.start(0) returns the port (state is fresh, settings kept); GameBackend.stop(); static setters
 * below, GameBackend.defaults() restores the default settings.
 * The app reaches it unchanged with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT: requests arrive as
 * "POST http://host/path HTTP/1.1" (host logged) and are routed on path and the do= parameter (no path means two
 * things on two hosts). Parameters come from the query and the form body, both URL-decoded.
 *
 * Hosts answered: api.gamesdk.example, apisdk.gamesdk.example (SystemService, LoginService), api.payservice.example
 * (PayService), msdk.gamesdk.example (role data), apisdk.sdkvendor.example (GRVerify token server),
 * cdn.gamesdk.example (pictures, stand-in APKs, pages) and the YSDK plug-in URLs (manifest meta-data):
 *   WG_TOKEN_URL   = http://ysdk.gamesdk.example/ysdk/token.php
 *   WG_UPTOKEN_URL = http://ysdk.gamesdk.example/ysdk/uptoken.php
 *   WG_FLOAT_URL   = http://ysdk.gamesdk.example/ysdk/float.php
 *   WG_QUERY_URL   = http://ysdk.gamesdk.example/ysdk/query.php
 *   WG_PAY_URL     = http://ysdk.gamesdk.example/ysdk/pay.php
 * The YSDK game-coin balance is kept per openID (0 for a new player; setBalance gives coins); pay.php charges an order
 * it issued: type 1 from the balance (money x RATIO coins), type 0 (after a YSDK recharge) only when billing is paid.
 * Statistics (stat.gamesdk.example/statistics.php), crash logs (/api/crash.php, kept: crashLogs()), installed apps
 * (/getAppList.php) and any path not known here get a plain "1".
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class GameBackend {

	static final String CDN = "http://cdn.gamesdk.example";
	static final KeyPair KEYS;
	static {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			KEYS = g.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	static final byte[] PNG = png(320, 180);
	static final byte[] UPDATE_APK = apk(8192), GAME_APK = apk(4096);
	static final SecureRandom RND = new SecureRandom();
	/** Game coins a yuan buys: the game's exchange rate, WG_RATIO in the app's manifest. */
	static final int RATIO = 10;

	// ---- settings ----
	static volatile String loginFlag = "1";
	static final Map<String, String> payReplies = new HashMap<>();
	static volatile boolean notice, paid, tokenRefused;
	static volatile int updateType;
	static volatile byte[] gameApk = GAME_APK;
	static volatile boolean rangeIgnored, filesGone;

	// ---- state ----
	static class Acct {
		int uid; String uname, pwd, phone = "", truename = "", idcard = "";
		Set<Integer> read = new HashSet<>();
		Map<Integer, String> giftCodes = new HashMap<>();
	}
	static class Sess {
		String id; Acct acct; String uname = "", phone = "", code = ""; boolean verified;
	}
	static class Order {
		String id, money, uid, ext; boolean paid;
	}
	static final Map<String, Acct> accounts = new LinkedHashMap<>();
	static final Map<String, Acct> ysdkUsers = new HashMap<>();
	static final Map<String, Sess> sessions = new HashMap<>();
	static final Map<String, Integer> tokens = new HashMap<>();
	static final Map<String, LinkedList<String>> history = new HashMap<>();
	static final Map<String, String> ysdkAuth = new HashMap<>();
	static final Map<String, Order> orders = new HashMap<>();
	static final Map<String, String> lastCodes = new HashMap<>();
	static final Map<String, String> cookies = new HashMap<>();
	static final Map<String, String> crashes = new LinkedHashMap<>();
	static final Map<String, List<Map<String, String>>> received = new HashMap<>();
	static final Map<String, Integer> balances = new HashMap<>();
	static int nextUid, nextOrder;

	static HttpServer server;

	public static void main(String[] args) throws Exception {
		for (int i = 1; i < args.length; i++) {
			String a = args[i];
			if (a.startsWith("--login=")) setLoginFlag(a.substring(8));
			else if (a.startsWith("--pay=") && a.indexOf('=', 6) > 0)
				setPayReply(a.substring(6, a.indexOf('=', 6)), a.substring(a.indexOf('=', 6) + 1));
			else if (a.equals("--notice")) setNotice(true);
			else if (a.startsWith("--update=")) setUpdateType(Integer.parseInt(a.substring(9)));
			else throw new IllegalArgumentException("unknown option " + a);
		}
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("GameBackend listening on 127.0.0.1:" + port + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
	}

	/** Starts on the port (0 = any free port) with fresh state and default settings kept; returns the port. */
	public static synchronized int start(int port) throws Exception {
		stop();
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", GameBackend::serve);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "GameBackend");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	// ---- settings for tests ----
	/** Login platform flag of do=login on /user/state.php: "1" own login (default), "0" YSDK plug-in, "-1" failure. */
	public static void setLoginFlag(String flag) { loginFlag = flag; }
	/** Reply of do=pay on /user/state.php for a channel key (default: dialog JSON for the five keys, "1" otherwise). */
	public static void setPayReply(String channelKey, String reply) { synchronized (payReplies) { payReplies.put(channelKey, reply); } }
	/** Whether do=news shows the notice picture before login (default no). */
	public static void setNotice(boolean show) { notice = show; }
	/** do=update: 0 no newer version (default), 1 optional update, 2 forced update. */
	public static void setUpdateType(int type) { updateType = type; }
	/** Whether the token server (GRVerify) refuses every login (default no). */
	public static void setTokenRefused(boolean refused) { tokenRefused = refused; }
	/** Size of the game APKs of the download tab (default 4096 bytes). */
	public static void setGameApkSize(int bytes) { gameApk = apk(bytes); }
	/** Whether files are served whole (200) even when a Range is asked for (default no: 206 with the range). */
	public static void setRangeIgnored(boolean ignored) { rangeIgnored = ignored; }
	/** Whether the files (APKs) answer 404 Not Found (default no). */
	public static void setFilesGone(boolean gone) { filesGone = gone; }
	/** Restores the default settings (login flag "1", default pay replies, no notice, no update, unpaid, tokens given, 4096-byte game APKs, ranges honoured, files there). */
	public static synchronized void defaults() {
		loginFlag = "1"; notice = false; updateType = 0; paid = false; tokenRefused = false; gameApk = GAME_APK; rangeIgnored = filesGone = false;
		synchronized (payReplies) { payReplies.clear(); }
		reset();
	}
	/** Whether billing reports paid: YSDK charge after a recharge, order results, pay pages (default unpaid). */
	public static void setPaid(boolean p) { paid = p; }
	/** Whether the order was charged on WG_PAY_URL (YSDK). */
	public static synchronized boolean isCharged(String orderId) { Order o = orders.get(orderId); return o != null && o.paid; }
	/** Sets a YSDK player's game-coin balance (WG_QUERY_URL answers it, a type 1 charge deducts from it). */
	public static synchronized void setBalance(String openId, int coins) { balances.put(openId, coins); }
	/** A YSDK player's game-coin balance (0 for a new player). */
	public static synchronized int balance(String openId) { return balances.getOrDefault(openId, 0); }
	/** The public half of the key served by do=getprivkey (to check BaseService.encryptUDID). */
	public static PublicKey getPublicKey() { return KEYS.getPublic(); }
	/** The last verification code "sent" to a phone, or null. */
	public static synchronized String lastCode(String phone) { return lastCodes.get(phone); }
	/** The Cookie header of the last request to a host, or null (the login reply sets PHPSESSID). */
	public static String lastCookie(String host) { synchronized (cookies) { return cookies.get(host); } }
	/** The parameters of each request to a path so far, oldest first (statistics, role data, customer service). */
	public static List<Map<String, String>> received(String path) { synchronized (received) { return new ArrayList<>(received.getOrDefault(path, List.of())); } }
	/** Adds an account (or resets its password); returns its uid. */
	public static synchronized int addAccount(String uname, String pwd) { return account(uname, pwd).uid; }
	/** The crash logs uploaded to /api/crash.php: file name to content. */
	public static synchronized Map<String, String> crashLogs() { return new LinkedHashMap<>(crashes); }
	/** Binds a phone to an account (as do=bind_phone does), for the find-password flow. */
	public static synchronized void setPhone(String uname, String phone) { accounts.get(uname).phone = phone; }

	static synchronized void reset() {
		accounts.clear(); ysdkUsers.clear(); sessions.clear(); tokens.clear(); history.clear();
		ysdkAuth.clear(); orders.clear(); lastCodes.clear(); crashes.clear(); balances.clear();
		synchronized (received) { received.clear(); }
		nextUid = 10001; nextOrder = 1;
		synchronized (payReplies) {
			for (String k : new String[] {"YSDK", "Vivosdk", "Opposdk", "Huaweisdk", "Xiaomisdk"})
				payReplies.putIfAbsent(k, "{\"result\":\"1\",\"ratio\":100,\"isalipay\":1}");
		}
	}

	// ---- request plumbing ----
	static class Req {
		String method, host, path, body; Map<String, String> p = new LinkedHashMap<>(); HttpExchange ex;
		String p(String k) { String v = p.get(k); return v == null ? "" : v; }
	}
	/** A reply: body bytes, content type, status. */
	record Reply(int status, String type, byte[] body, String range) {}
	/** JSON text (written by obj/arr). */
	record Json(String s) { public String toString() { return s; } }
	interface H { Object handle(Req r) throws Exception; }

	static final Map<String, H> ROUTES = new HashMap<>();
	static void route(String key, H h) { ROUTES.put(key, h); }

	static void serve(HttpExchange ex) {
		try {
			Req r = new Req();
			r.ex = ex;
			r.method = ex.getRequestMethod();
			r.host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost() : hostHeader(ex);
			r.path = ex.getRequestURI().getRawPath();
			String q = ex.getRequestURI().getRawQuery();
			if (q != null) parse(q, r.p);
			r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct == null || ct.contains("x-www-form-urlencoded")) parse(r.body, r.p);
			String d = r.p("do");
			synchronized (cookies) { cookies.put(r.host, ex.getRequestHeaders().getFirst("Cookie")); }
			synchronized (received) { received.computeIfAbsent(r.path, k -> new ArrayList<>()).add(r.p); }
			H h = ROUTES.get(r.path + "#" + d);
			if (h == null) h = ROUTES.get(r.path);
			Object out;
			if (h == null) out = "1";
			else synchronized (GameBackend.class) { out = h.handle(r); }
			Reply rep = out instanceof Reply x ? x : new Reply(200, out instanceof Json ? "application/json; charset=utf-8"
					: "text/plain; charset=utf-8", String.valueOf(out).getBytes(StandardCharsets.UTF_8), null);
			String shown = rep.type.startsWith("text") || rep.type.startsWith("application/json")
					? new String(rep.body, StandardCharsets.UTF_8) : rep.body.length + " bytes";
			System.out.println(r.method + " " + r.host + r.path + (d.isEmpty() ? "" : " do=" + d) + (h == null ? " (unknown)" : "")
					+ " -> " + rep.status + " " + (shown.length() > 160 ? shown.substring(0, 160) + "..." : shown));
			ex.getResponseHeaders().set("Content-Type", rep.type);
			if (rep.range != null) ex.getResponseHeaders().set("Content-Range", rep.range);
			ex.sendResponseHeaders(rep.status, rep.body.length == 0 ? -1 : rep.body.length);
			boolean apk = rep.type.contains("android");
			for (int i = 0; i < rep.body.length; i += 1024) { // APKs trickle in, as over a network: a download is seen in progress
				ex.getResponseBody().write(rep.body, i, Math.min(1024, rep.body.length - i));
				if (apk) { ex.getResponseBody().flush(); Thread.sleep(50); }
			}
		} catch (Exception e) {
			e.printStackTrace();
			try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
		} finally {
			ex.close();
		}
	}

	static String hostHeader(HttpExchange ex) {
		String h = ex.getRequestHeaders().getFirst("Host");
		return h == null ? "" : h.replaceFirst(":\\d+$", "");
	}

	/** Splits on & and the first =; values are URL-decoded (queries and form bodies alike). */
	static void parse(String s, Map<String, String> into) {
		for (String part : s.split("&")) {
			if (part.isEmpty()) continue;
			int i = part.indexOf('=');
			String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
			into.put(k, dec(v));
		}
	}

	static String dec(String v) {
		try { return URLDecoder.decode(v, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return v; }
	}

	// ---- tiny JSON ----
	static Json obj(Object... kv) {
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2) b.append(i == 0 ? "" : ",").append(q(kv[i])).append(':').append(val(kv[i + 1]));
		return new Json(b.append('}').toString());
	}
	static Json arr(List<?> items) {
		StringBuilder b = new StringBuilder("[");
		for (Object o : items) b.append(b.length() > 1 ? "," : "").append(val(o));
		return new Json(b.append(']').toString());
	}
	static String val(Object v) {
		if (v == null) return "null";
		if (v instanceof Json || v instanceof Number || v instanceof Boolean) return v.toString();
		if (v instanceof List<?> l) return arr(l).s;
		return q(v);
	}
	static String q(Object o) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : o.toString().toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}
	/** Reads a top-level string/number field of a flat JSON object ("" when absent). */
	static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(\"((?:\\\\.|[^\"\\\\])*)\"|[^,}\\s]+)").matcher(json == null ? "" : json);
		if (!m.find()) return "";
		if (m.group(2) == null) return m.group(1).equals("null") ? "" : m.group(1);
		StringBuilder b = new StringBuilder();
		String s = m.group(2);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\' || i + 1 >= s.length()) { b.append(c); continue; }
			char n = s.charAt(++i);
			if (n == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
			else b.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
		}
		return b.toString();
	}

	// ---- helpers ----
	static String md5(String s) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
		return b.toString();
	}
	static String rnd(int digits) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < digits; i++) b.append(RND.nextInt(10));
		return b.toString();
	}
	static Acct account(String uname, String pwd) {
		Acct a = accounts.get(uname);
		if (a == null) {
			a = new Acct();
			a.uid = nextUid++;
			a.uname = uname;
			accounts.put(uname, a);
		}
		a.pwd = pwd;
		return a;
	}
	static Sess session(Acct a) {
		Sess s = new Sess();
		s.id = "sess" + rnd(16);
		s.acct = a;
		if (a != null) s.uname = a.uname;
		sessions.put(s.id, s);
		return s;
	}
	/** The logged-in session named by phpsessid, or null. */
	static Sess live(Req r) {
		Sess s = sessions.get(r.p("phpsessid"));
		return s != null && s.acct != null ? s : null;
	}
	static void remember(String uuid, String uname) {
		LinkedList<String> l = history.computeIfAbsent(uuid, k -> new LinkedList<>());
		l.remove(uname);
		l.addFirst(uname);
	}
	static String sendCode(String phone) {
		String code = rnd(6);
		lastCodes.put(phone, code);
		System.out.println("[sms] verification code " + code + " sent to " + phone);
		return code;
	}
	static boolean phoneOk(String phone) { return phone.matches("1\\d{10}"); }
	static Json ok(Object... more) {
		Object[] kv = new Object[more.length + 4];
		kv[0] = "ret"; kv[1] = 1; kv[2] = "msg"; kv[3] = "成功";
		System.arraycopy(more, 0, kv, 4, more.length);
		return obj(kv);
	}
	static Json fail(int error, String msg) { return obj("ret", 0, "error", error, "msg", msg); }
	static final Json BAD_SESSION = obj("ret", -1, "error", -1, "msg", "登录已失效，请重新登录", "data", List.of());
	static Order order(String money, String uid, String ext) {
		Order o = new Order();
		o.id = "GR" + System.currentTimeMillis() / 1000 + String.format("%04d", nextOrder++);
		o.money = money; o.uid = uid; o.ext = ext;
		orders.put(o.id, o);
		return o;
	}
	static Json recharge(Req r, String bg) {
		String id = r.p("orderid").isEmpty() || r.p("orderid").equals("null") ? order(r.p("paymoney"), r.p("username"), "").id : r.p("orderid");
		return obj("ret", 1, "msg", "下单成功", "orderid", id, "pay_url", CDN + "/page/pay.html?bg=" + bg + "&orderid=" + id);
	}
	static Reply file(Req r, String type, byte[] data) {
		if (filesGone) return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
		String range = r.ex.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
		if (rangeIgnored || m == null || !m.matches() || Long.parseLong(m.group(1)) >= data.length) return new Reply(200, type, data, null);
		int from = Integer.parseInt(m.group(1));
		int to = m.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(m.group(2)));
		return new Reply(206, type, Arrays.copyOfRange(data, from, to + 1), "bytes " + from + "-" + to + "/" + data.length);
	}
	static Reply page(String title, String body) {
		String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
		return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
	}

	/** A small solid-colour PNG written by hand (no AWT). */
	static byte[] png(int w, int h) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) { raw.write(40 + y * 180 / h); raw.write(90); raw.write(200 - x * 120 / w); }
			}
			Deflater d = new Deflater();
			d.setInput(raw.toByteArray());
			d.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!d.finished()) z.write(buf, 0, d.deflate(buf));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
			byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
			chunk(out, "IHDR", ihdr);
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(new byte[] {(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
	}
	/** Stand-in APK bytes: a zip signature followed by filler. */
	static byte[] apk(int size) {
		byte[] b = new byte[size];
		b[0] = 'P'; b[1] = 'K'; b[2] = 3; b[3] = 4;
		for (int i = 4; i < size; i++) b[i] = (byte) ('a' + i % 26);
		return b;
	}

	// ---- seed data ----
	static final String[][] MESSAGES = {
			{"1", "欢迎来到游戏", "2024-01-01 10:00:00", "感谢您的支持，祝您游戏愉快！"},
			{"2", "新版本活动公告", "2024-02-01 09:30:00", "新版本已上线，登录即可领取活动奖励。"}};
	static final String[][] GIFTS = {
			{"1", "新手礼包", "2024-01-01", "元宝x100，金币x1000"},
			{"2", "每日礼包", "2024-02-01", "元宝x20，体力x50"}};
	static final String[][] GAMES = {
			{"2", "推荐游戏", "好玩的新游戏", "一款推荐给你的新游戏", "game"},
			{"3", "热门游戏", "人气火爆的游戏", "大家都在玩的热门游戏", "game2"}};
	static List<Json> messages(Acct a) {
		List<Json> l = new ArrayList<>();
		for (String[] m : MESSAGES)
			l.add(obj("id", m[0], "title", m[1], "author", "运营团队", "create_time", m[2],
					"read", a.read.contains(Integer.valueOf(m[0])) ? 1 : 0, "content", m[3]));
		return l;
	}
	static List<Json> gifts(Acct a) {
		List<Json> l = new ArrayList<>();
		for (String[] g : GIFTS) {
			String code = a.giftCodes.get(Integer.valueOf(g[0]));
			l.add(obj("id", Integer.valueOf(g[0]), "hd", g[0], "game_id", 1, "name", g[1], "num", "999", "s_date", g[2], "e_date", "2099-12-31",
					"content", g[3], "usage", "在游戏设置中输入兑换码", "img", CDN + "/files/gift.png", "isapp", 0, "state", 1,
					"had", code == null ? 0 : 1, "code", code == null ? "" : code));
		}
		return l;
	}
	/** The seeded id in the rows (first column), or null. */
	static Integer seeded(String[][] rows, String id) {
		for (String[] row : rows) if (row[0].equals(id)) return Integer.valueOf(id);
		return null;
	}

	// ---- routes ----
	static final String P = "/user/sdk_passport.php#", STATE = "/user/state.php#", PAY = "/pay/sdk/index.php#";
	static {
		// SystemService (api.gamesdk.example)
		route(PAY + "gameInfo", r -> obj("ret", 1, "name", "元宝", "b_name", "元宝", "exchange_rate", "" + RATIO, "rate", RATIO,
				"msg", "成功", "appid", r.p("appid"), "appkey", "appkey"));
		route(P + "device", r -> live(r) != null ? "1" : "0");
		route(P + "update", r -> updateType == 0 ? obj("updateflag", 0, "updatetype", 0, "newversion", "", "softsize", 0,
				"newVersionurl", "", "appname", "", "key", "")
				: obj("updateflag", 1, "updatetype", updateType, "newversion", "9.9.9", "softsize", UPDATE_APK.length,
				"newVersionurl", CDN + "/files/update.apk", "appname", "游戏新版本", "key", ""));
		route(P + "news", r -> obj("ret", 1, "show", notice ? 1 : 0, "img", notice ? CDN + "/files/notice.png" : ""));
		route(P + "gamelist", r -> {
			List<Json> data = new ArrayList<>();
			for (String[] g : GAMES)
				data.add(obj("game_id", g[0], "game_name", g[1], "game_short", g[2], "game_intr", g[3], "game_url", CDN + "/page/game.html",
						"game_img", CDN + "/files/game.png", "game_down", CDN + "/files/" + g[4] + ".apk"));
			return obj("ret", 1, "data", data);
		});
		route(P + "get_gamecode", r -> {
			Sess s = live(r);
			if (s == null) return obj("ret", "-1", "code", "");
			Integer id = seeded(GIFTS, r.p("hd"));
			if (id == null) return obj("ret", "0", "code", "");
			return obj("ret", "1", "code", s.acct.giftCodes.computeIfAbsent(id, k -> "GIFT" + rnd(10)));
		});
		route(P + "gamecode", r -> {
			Sess s = live(r);
			return s == null ? BAD_SESSION : obj("ret", 1, "data", gifts(s.acct));
		});
		route(P + "fastreg", r -> {
			String uname;
			do uname = "gr" + rnd(7); while (accounts.containsKey(uname));
			Acct a = account(uname, rnd(6));
			remember(r.p("uuid"), uname);
			return obj("ret", 1, "sessionid", session(a).id, "uid", "" + a.uid, "platuserid", "" + a.uid, "uname", a.uname, "pwd", a.pwd);
		});
		route(P + "getprivkey", r -> {
			String k = Base64.getEncoder().encodeToString(KEYS.getPrivate().getEncoded());
			return obj("ret", 1, "pri_k", k, "pri_k2", k);
		});
		route(P + "bbsUrl", r -> obj("notice_url", CDN + "/page/notice.html", "exchange_url", CDN + "/page/exchange.html",
				"feedback_url", CDN + "/page/feedback.html", "k", ""));
		route("/api/kf.php", r -> obj("ret", 1, "phonenum", "4000000000", "contact_url", CDN + "/page/kf.html",
				"qq_url", CDN + "/page/qq.html", "state", 1));
		route(P + "notice", r -> {
			Sess s = live(r);
			return s == null ? BAD_SESSION : obj("ret", 1, "data", messages(s.acct));
		});
		route(P + "notice_read", r -> {
			Sess s = live(r);
			if (s == null) return BAD_SESSION;
			Integer id = seeded(MESSAGES, r.p("notice_id"));
			if (id == null) return obj("ret", 0, "msg", "消息不存在");
			s.acct.read.add(id);
			return ok();
		});
		route(P + "setFcm", r -> {
			Sess s = sessions.get(r.p("phpsessid"));
			if (s == null || s.acct == null) return obj("ret", -100, "msg", "登录已失效，请重新登录");
			if (r.p("truename").isEmpty() || !r.p("idcard").matches("\\d{15}|\\d{17}[\\dXx]"))
				return obj("ret", -100, "msg", "请输入正确的姓名和身份证号");
			s.acct.truename = r.p("truename");
			s.acct.idcard = r.p("idcard");
			return ok();
		});
		route("/getUserInfo.php", r -> "1");
		route("/getAppList.php", r -> "1");
		route("/api/crash.php", r -> { crashes.put(r.p("filename"), r.p("content")); return "1"; });
		route("/statistics.php", r -> "1");

		// LoginService (apisdk.gamesdk.example)
		route(P + "history", r -> {
			List<Json> data = new ArrayList<>();
			for (String u : history.getOrDefault(r.p("uuid"), new LinkedList<>()))
				if (accounts.containsKey(u)) data.add(obj("u", u, "p", md5(accounts.get(u).pwd)));
			return obj("ret", 1, "source", "1", "data", data);
		});
		route(P + "login", r -> {
			String u = r.p("uname"), pw = r.p("pwd");
			if (u.isEmpty() || pw.isEmpty()) return fail(-5, "参数错误");
			Acct a = accounts.get(u);
			if (a == null) return fail(-3, "账号不存在");
			boolean match = r.p("encrypt").equals("md5") ? md5(a.pwd).equalsIgnoreCase(pw) : a.pwd.equals(pw);
			if (!match) return fail(-4, "密码错误");
			remember(r.p("uuid"), u);
			Sess ss = session(a);
			r.ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + ss.id + "; Path=/");
			return obj("ret", 1, "error", 0, "msg", "登录成功", "sessionid", ss.id, "uid", "" + a.uid, "uname", a.uname,
					"bindPhone", a.phone.isEmpty() ? "0" : "1", "fcm", a.idcard.isEmpty() ? "0" : "1");
		});
		route(P + "logout", r -> sessions.remove(r.p("phpsessid")) != null ? ok() : obj("ret", 0, "msg", "登录已失效"));
		route(P + "reg", r -> {
			String u = r.p("uname"), pw = r.p("pwd");
			if (u.isEmpty() || pw.isEmpty()) return fail(-5, "参数错误");
			if (accounts.containsKey(u)) return fail(-1, "账号已存在");
			Acct a = account(u, pw);
			remember(r.p("uuid"), u);
			return obj("ret", 1, "error", 0, "msg", "注册成功", "sessionid", session(a).id, "uid", "" + a.uid, "uname", u, "platuserid", "" + a.uid);
		});
		route(P + "reg_phone_code", r -> {
			String ph = r.p("phone");
			if (!phoneOk(ph)) return fail(-2, "手机号格式错误");
			if (accounts.containsKey(ph)) return fail(-1, "该手机号已注册");
			Sess s = session(null);
			s.phone = ph;
			s.code = sendCode(ph);
			return ok("sessionid", s.id);
		});
		route(P + "reg_phone", r -> {
			Sess s = sessions.get(r.p("phpsessid"));
			if (s == null || s.phone.isEmpty()) return fail(-1, "请先获取验证码");
			if (!s.code.equals(r.p("code"))) return fail(-6, "验证码错误");
			if (r.p("pwd").isEmpty()) return fail(-5, "参数错误");
			if (accounts.containsKey(s.phone)) return fail(-1, "该手机号已注册");
			Acct a = account(s.phone, r.p("pwd"));
			a.phone = s.phone;
			sessions.remove(s.id);
			return obj("ret", 1, "error", 0, "msg", "注册成功", "sessionid", session(a).id, "uid", "" + a.uid, "uname", a.uname, "platuserid", "" + a.uid);
		});
		route(P + "bind_phone_code", r -> {
			Sess s = live(r);
			if (s == null) return fail(-1, "登录已失效，请重新登录");
			if (!phoneOk(r.p("phone"))) return fail(-2, "手机号格式错误");
			s.phone = r.p("phone");
			s.code = sendCode(s.phone);
			return ok();
		});
		route(P + "bind_phone", r -> {
			Sess s = live(r);
			if (s == null) return fail(-1, "登录已失效，请重新登录");
			if (s.phone.isEmpty() || !s.code.equals(r.p("code"))) return fail(-6, "验证码错误");
			s.acct.phone = s.phone;
			s.code = "";
			return ok();
		});
		route(P + "find_pwd_code", r -> {
			Acct a = accounts.get(r.p("uname"));
			if (a == null) return fail(-3, "账号不存在");
			if (a.phone.isEmpty() || !a.phone.equals(r.p("phone"))) return fail(-2, "手机号与账号绑定的手机号不一致");
			Sess s = session(null);
			s.uname = a.uname;
			s.phone = a.phone;
			s.code = sendCode(a.phone);
			return ok("sessionid", s.id);
		});
		route(P + "find_pwd_check", r -> {
			Sess s = sessions.get(r.p("phpsessid"));
			if (s == null || s.code.isEmpty()) return fail(-1, "请先获取验证码");
			if (!s.code.equals(r.p("code"))) return fail(-6, "验证码错误");
			s.verified = true;
			return ok();
		});
		route(P + "find_pwd", r -> {
			Sess s = sessions.get(r.p("phpsessid"));
			if (s == null || !s.verified || !accounts.containsKey(s.uname)) return fail(-1, "请先验证手机号");
			if (r.p("pwd").isEmpty()) return fail(-5, "参数错误");
			accounts.get(s.uname).pwd = r.p("pwd");
			sessions.remove(s.id);
			return ok();
		});
		route(P + "change_pwd", r -> {
			Sess s = live(r);
			if (s == null) return fail(-1, "登录已失效，请重新登录");
			if (!s.acct.pwd.equals(r.p("pwd")) && !md5(s.acct.pwd).equalsIgnoreCase(r.p("pwd"))) return fail(-4, "原密码错误");
			if (r.p("newpwd").isEmpty()) return fail(-5, "参数错误");
			s.acct.pwd = r.p("newpwd");
			return ok();
		});

		// PayService (api.payservice.example)
		route("/pay/sdk/getOrderID.php", r -> {
			String ext = r.p("extension");
			if (!field(ext, "money").matches("[1-9]\\d*")) return obj("ret", "0", "msg", "充值金额错误");
			Order o = order(field(ext, "money"), field(ext, "userID"), field(ext, "ext"));
			return obj("ret", "1", "msg", "成功", "data", obj("orderID", o.id, "ext", o.ext));
		});
		route(STATE + "login", r -> loginFlag);
		route(STATE + "pay", r -> {
			synchronized (payReplies) { return payReplies.getOrDefault(r.p("channelkey"), "1"); }
		});
		route("/user/p_change.php", r -> "1");
		route(P + "getorderid", r -> order(r.p("paymoney"), r.p("username"), "").id);
		route(P + "getorderresult", r -> paid ? "1" : "0");
		route(PAY + "shenzhoufu", r -> obj("ret", 1, "error", 0, "msg", "下单成功", "orderid", order(r.p("paymoney"), r.p("username"), "").id));
		route(PAY + "sdk_heepay_alipay", r -> recharge(r, "alipay"));
		route(PAY + "wap_xw", r -> recharge(r, "wei"));
		route(PAY + "heepay_upmp", r -> recharge(r, "upmp"));
		route(PAY + "sdk_heepay_wx", r -> obj("token_id", "tk" + rnd(12), "agent_bill_id", order(r.p("paymoney"), r.p("username"), "").id, "agent_id", r.p("agentid")));
		route(PAY + "JCard", r -> paid ? "1" : "0");

		// GRVerify token server (apisdk.sdkvendor.example)
		route("/user/getToken/", r -> {
			if (tokenRefused) return obj("ret", 0, "msg", "登录已失效");
			String ext = r.p("extension");
			Acct a;
			String sdkUserID;
			if (ext.contains("\"openid2\"")) {
				String openid = field(ext, "openid2");
				if (openid.isEmpty() || field(ext, "accesstoken").isEmpty()) return obj("ret", 0, "msg", "授权信息无效");
				a = ysdkUsers.get(openid);
				if (a == null) {
					a = account((field(ext, "accountType").equals("1") ? "wx_" : "qq_") + openid, "");
					ysdkUsers.put(openid, a);
				}
				sdkUserID = openid;
				ysdkAuth.put(field(ext, "uuid"), ext);
			} else {
				Sess s = sessions.get(field(ext, "sessionid"));
				if (s == null || s.acct == null || !s.acct.uname.equals(field(ext, "openid"))) return obj("ret", 0, "msg", "登录已失效");
				a = s.acct;
				sdkUserID = "" + a.uid;
			}
			String token = "tk" + rnd(20);
			tokens.put(token, a.uid);
			return obj("ret", 1, "data", obj("userID", a.uid, "sdkUserID", sdkUserID, "username", a.uname, "sdkUserName", a.uname,
					"token", token, "extension", ext, "channelID", r.p("channelID")));
		});

		// YSDK plug-in URLs (ysdk.gamesdk.example)
		route("/ysdk/token.php", r -> {
			String ext = ysdkAuth.get(r.p("imei"));
			return ext == null || !ext.startsWith("{") ? obj("ret", 0, "msg", "无授权信息") : obj("ret", 1, "extension", new Json(ext));
		});
		route("/ysdk/uptoken.php", r -> {
			String ext = r.p("extension");
			if (ext.startsWith("{") && !field(ext, "openid2").isEmpty()) ysdkAuth.put(field(ext, "uuid"), ext);
			return obj("ret", 1, "msg", "成功");
		});
		route("/ysdk/float.php", r -> obj("ret", 1, "hidewindow", 0));
		route("/ysdk/query.php", r -> obj("state", 1, "msg", "成功", "balance", balance(r.p("openID"))));
		route("/ysdk/pay.php", r -> {
			Order o = orders.get(r.p("orderID"));
			if (o == null) return obj("state", 0, "msg", "订单不存在");
			if (r.p("type").equals("1")) {
				int coins = (int) (Double.parseDouble(o.money) * RATIO), left = balance(r.p("openID"));
				if (left < coins) return obj("state", 0, "msg", "余额不足");
				balances.put(r.p("openID"), left - coins);
			} else if (!paid) return obj("state", 0, "msg", "订单未支付");
			o.paid = true;
			return obj("state", 1, "msg", "支付成功");
		});

		// files and pages (cdn.gamesdk.example)
		route("/files/notice.png", r -> file(r, "image/png", PNG));
		route("/files/game.png", r -> file(r, "image/png", PNG));
		route("/files/gift.png", r -> file(r, "image/png", PNG));
		route("/files/update.apk", r -> file(r, "application/vnd.android.package-archive", UPDATE_APK));
		route("/files/game.apk", r -> file(r, "application/vnd.android.package-archive", gameApk));
		route("/files/game2.apk", r -> file(r, "application/vnd.android.package-archive", gameApk));
		route("/page/pay.html", r -> page("订单 " + r.p("orderid"), "<p>" + (paid ? "支付成功" : "等待支付") + "</p><a href=\"#\">关闭</a>"
				+ "<button>关闭</button><script>if(window.imagelistner){window.imagelistner." + (paid ? "pay_success" : "pay_fail") + "();}</script>"));
		route("/page/kf.html", r -> page("在线客服", "<p>客服电话 4000000000</p>"));
		route("/page/qq.html", r -> page("QQ客服", "<p>QQ 10000</p>"));
		route("/page/game.html", r -> page("推荐游戏", "<a href=\"" + CDN + "/files/game.apk\">下载</a>"));
		route("/page/notice.html", r -> page("公告", "<p>欢迎</p>"));
		route("/page/exchange.html", r -> page("兑换", "<p>兑换中心</p>"));
		route("/page/feedback.html", r -> page("反馈", "<p>意见反馈</p>"));
	}
}
