package com.melrivel.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the app's backend (with S3 for Amazon S3 and, in an area, Google's place search): one small
 * HTTP server on loopback, keeping its data in memory. Own code, written from what the app sends and
 * reads. Every endpoint is a path named after its Config field; the areas (Accounts, ...) register them.
 * Replies are {"response": [...]}; status is "true" or "false"; an unknown token is a lapsed session.
 */
public class Backend {

	/** Where the server listens: the app's setting, melrivel.server. */
	public static final String base = System.getProperty("melrivel.server", "http://127.0.0.1:8089/");

	/** An endpoint: the form the app posted, and the signed-in user (null for open endpoints). */
	public interface Endpoint {
		Object answer(Map<String, String> form, Map<String, Object> user) throws Exception;
	}

	/** Rows by table name; places.json gives the first ones. */
	public static final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
	/** Mail the backend would send, by address (no mail server here). */
	public static final Map<String, String> outbox = new HashMap<>();

	static final Map<String, Endpoint> open = new HashMap<>(), signed = new HashMap<>();
	static final ObjectMapper json = new ObjectMapper();
	static HttpServer server;
	static int ids = 100;

	/** Starts the server once; a second call, or one from another sandbox, finds it running. */
	@SuppressWarnings("unchecked")
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(base).getPort()), 0);
		} catch (BindException running) {
			return;
		}
		try (InputStream in = Backend.class.getResourceAsStream("places.json")) {
			Map<String, List<Map<String, Object>>> data = json.readValue(in, Map.class);
			tables.putAll(data);
		}
		Accounts.register();
		Home.register();
		Venues.register();
		Posting.register();
		Chutes.register();
		Notifications.register();
		Profile.register();
		Referrals.register();
		server.createContext("/", Backend::handle);
		server.start();
	}

	static void handle(HttpExchange x) throws IOException {
		String name = x.getRequestURI().getPath().substring(1);
		if (name.startsWith("melrivel")) {
			try {
				S3.handle(x, name);
			} catch (Exception e) {
				throw new IOException(e);
			}
			return;
		}
		String type = "application/json; charset=utf-8";
		int code = 200;
		byte[] body;
		try {
			Object reply;
			synchronized (Backend.class) {
				Map<String, String> form = form(x.getRequestURI().getRawQuery());
				form.putAll(form(new String(read(x.getRequestBody()), StandardCharsets.UTF_8)));
				Endpoint endpoint = open.get(name);
				Map<String, Object> user = null;
				if (endpoint == null && (endpoint = signed.get(name)) != null) {
					user = find("users", "token", x.getRequestHeaders().getFirst("Authorization"));
				}
				if (endpoint == null) {
					reply = null;
					code = 404;
				} else if (user == null && signed.containsKey(name)) {
					reply = fail("Your session has ended, please log in again", "screen_code", "10001");
				} else {
					reply = endpoint.answer(form, user);
				}
			}
			if (reply instanceof String) {
				type = "text/html; charset=utf-8";
				body = ((String) reply).getBytes(StandardCharsets.UTF_8);
			} else {
				body = reply == null ? new byte[0] : json.writeValueAsBytes(reply);
			}
		} catch (Exception e) {
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> form(String text) throws IOException {
		Map<String, String> form = new HashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int at = pair.indexOf('=');
				form.put(URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), "UTF-8"),
						at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
			}
		}
		return form;
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** An endpoint anyone may call. */
	static void open(String name, Endpoint endpoint) {
		open.put(name, endpoint);
	}

	/** An endpoint for a signed-in user, found by the Authorization token. */
	static void signed(String name, Endpoint endpoint) {
		signed.put(name, endpoint);
	}

	static List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, n -> new ArrayList<>());
	}

	/** The first row of the table whose key equals the value, ignoring case; null when none. */
	static Map<String, Object> find(String table, String key, String value) {
		for (Map<String, Object> row : table(table)) {
			if (value != null && value.equalsIgnoreCase(String.valueOf(row.get(key)))) {
				return row;
			}
		}
		return null;
	}

	static Map<String, Object> row(Object... pairs) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put((String) pairs[i], pairs[i + 1]);
		}
		return row;
	}

	/** The reply {"response": rows}. */
	static Map<String, Object> reply(List<?> rows) {
		return row("response", rows);
	}

	static Map<String, Object> ok(Object... pairs) {
		Map<String, Object> row = row(pairs);
		row.put("status", "true");
		return reply(Arrays.asList(row));
	}

	static Map<String, Object> fail(String message, Object... pairs) {
		Map<String, Object> row = row(pairs);
		row.put("status", "false");
		row.put("response_msg", message);
		return reply(Arrays.asList(row));
	}

	/** A fresh id, unique across tables. */
	static String id() {
		return String.valueOf(++ids);
	}

	static String token() {
		return UUID.randomUUID().toString();
	}

	/** Now, as the app reads dates: yyyy-MM-dd HH:mm:ss in UTC. */
	static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	/** Miles between two points given as decimal strings. */
	static double miles(Object lat1, Object lng1, Object lat2, Object lng2) {
		double a1 = Math.toRadians(Double.parseDouble(String.valueOf(lat1))), a2 = Math.toRadians(Double.parseDouble(String.valueOf(lat2)));
		double d = Math.toRadians(Double.parseDouble(String.valueOf(lng2)) - Double.parseDouble(String.valueOf(lng1)));
		return 3958.8 * Math.acos(Math.min(1, Math.sin(a1) * Math.sin(a2) + Math.cos(a1) * Math.cos(a2) * Math.cos(d)));
	}

	/** Records an activity for a user (what Get_activity lists and Get_notification_count counts unread). */
	static void activity(Object userId, String type, Object... pairs) {
		Map<String, Object> row = row(pairs);
		row.put("activity_id", id());
		row.put("user_id", userId);
		row.put("activity_type", type);
		row.put("date", now());
		row.put("read", "0");
		table("activities").add(row);
	}

	/** Records a statement entry for a user (All_paidin_paidout_url), and moves the wallet by paid_in less paid_out. */
	public static void entry(Map<String, Object> user, String type, double paidIn, double paidOut, Object... pairs) {
		Map<String, Object> row = row(pairs);
		row.put("user_id", user.get("user_id"));
		row.put("activity_type", type);
		row.put("paid_in", money(paidIn));
		row.put("paid_out", money(paidOut));
		row.put("date", now());
		table("statement").add(0, row);
		user.put("wallet", money(Double.parseDouble((String) user.get("wallet")) + paidIn - paidOut));
	}

	/** A post's rating points: the mean of its ratings, rounded; 0 when unrated. */
	static int points(Object postId) {
		int sum = 0, count = 0;
		for (Map<String, Object> rating : table("ratings")) {
			if (rating.get("post_id").equals(postId)) {
				sum += Integer.parseInt(String.valueOf(rating.get("rating")));
				count++;
			}
		}
		return count == 0 ? 0 : Math.round((float) sum / count);
	}

	static String page(String title, String text) {
		return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
	}
}
