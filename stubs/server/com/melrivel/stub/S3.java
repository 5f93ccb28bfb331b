package com.melrivel.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Amazon S3, path-style on the backend stand-in's port: HEAD and PUT of the bucket
 * "melrivel", PUT of an object (the SDK's signed-chunk bodies decoded), answered with the MD5 ETag
 * the SDK checks, and GET of an object.
 */
public class S3 {

	/** Object bytes by key, "<file type>/<file name>". */
	public static final Map<String, byte[]> objects = new HashMap<>();
	static boolean bucket;

	static void handle(HttpExchange x, String path) throws Exception {
		String key = path.substring("melrivel".length()).replaceFirst("^/", "");
		String method = x.getRequestMethod();
		byte[] body = new byte[0];
		int code = 200;
		synchronized (Backend.class) {
			if (key.isEmpty()) {
				bucket |= method.equals("PUT");
				code = bucket ? 200 : 404;
			} else if (method.equals("PUT")) {
				byte[] data = Backend.read(x.getRequestBody());
				if (x.getRequestHeaders().containsKey("x-amz-decoded-content-length")) {
					data = dechunk(data);
				}
				objects.put(key, data);
				x.getResponseHeaders().set("ETag", "\"" + String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data))) + "\"");
			} else if (objects.containsKey(key)) {
				body = objects.get(key);
			} else {
				code = 404;
			}
		}
		x.sendResponseHeaders(code, body.length == 0 || method.equals("HEAD") ? -1 : body.length);
		try (OutputStream out = x.getResponseBody()) {
			if (!method.equals("HEAD")) {
				out.write(body);
			}
		}
	}

	/** The payload of a body sent as "<hex size>;chunk-signature=...\r\n<bytes>\r\n" chunks. */
	static byte[] dechunk(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int at = 0;
		while (at < data.length) {
			int end = at;
			while (data[end] != '\r') {
				end++;
			}
			String head = new String(data, at, end - at, StandardCharsets.US_ASCII);
			int size = Integer.parseInt(head.split(";")[0], 16);
			out.write(data, end + 2, size);
			at = end + 2 + size + 2;
			if (size == 0) {
				break;
			}
		}
		return out.toByteArray();
	}

	/** The address the app loads a stored file from, by its name alone, as the backend gets it. */
	static String url(String name) {
		for (String key : objects.keySet()) {
			if (key.endsWith("/" + name)) {
				return Backend.base + "melrivel/" + key;
			}
		}
		return "";
	}
}
