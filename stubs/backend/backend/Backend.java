// Backend replacement: the app's server can't be had, so this small HTTP server on 127.0.0.1:80
// answers the app's calls with real work on state kept in memory. stubs/hosts maps the app's host
// names here. Each area of calls registers its paths in its own *Calls class; start() is called
// in-process by the tests and by the start example, reset() empties the state between tests.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
	public static final Gson GSON = new Gson();
	private static final Map<String, Call> calls = new HashMap<String, Call>();
	private static HttpServer server;
	/** Set by a test: the calls whose path starts with it are answered with a server error. */
	public static volatile String failing;
	/** Set by a test: pictures break off halfway, as a dropped connection does. */
	public static volatile boolean cutPictures;

	/** One call: answers a String as text, a byte[] as an image, null as an empty body, anything else as JSON. */
	public interface Call {
		Object answer(Request request) throws Exception;
	}

	private static class Cut extends RuntimeException {
	}

	public static class Request {
		public final Map<String, String> form = new HashMap<String, String>();
		public byte[] body;
		public String contentType;

		public String get(String name) {
			return form.get(name);
		}

		public long getLong(String name) {
			try {
				return Long.parseLong(form.get(name).trim());
			} catch (Exception e) {
				return 0;
			}
		}

		public int getInt(String name) {
			return (int) getLong(name);
		}
	}

	public static void on(String path, Call call) {
		calls.put(path, call);
	}

	public static synchronized void start() throws Exception {
		if (server != null) {
			reset();
			return;
		}
		Store.register();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.createContext("/", Backend::serve);
		server.start();
		reset();
	}

	/** Stops the server, so the app finds its hosts unreachable until the next start(). */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			((ExecutorService) server.getExecutor()).shutdown();
			server = null;
		}
	}

	/** Forgets everything the app stored and loads the data file's users again. */
	public static synchronized void reset() throws Exception {
		failing = null;
		cutPictures = false;
		Store.reset();
	}

	private static void serve(HttpExchange exchange) {
		try {
			Request request = new Request();
			request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			request.body = readAll(exchange.getRequestBody());
			parse(exchange.getRequestURI().getRawQuery(), request.form);
			if (request.contentType != null && request.contentType.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(request.body, StandardCharsets.UTF_8), request.form);
			}
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/picture/")) {
				// a picture at full size, named in the path: /picture/<name>
				request.form.put("pic", path.substring("/picture/".length()));
				path = "/picture/";
			}
			Call call = calls.get(path);
			if (failing != null && path.startsWith(failing)) {
				send(exchange, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (call == null) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			Object answer;
			synchronized (Backend.class) {
				answer = call.answer(request);
			}
			if (answer instanceof byte[]) {
				send(exchange, 200, "image/jpeg", (byte[]) answer);
			} else {
				String text = answer == null ? "" : answer instanceof String ? (String) answer : GSON.toJson(answer);
				String type = text.startsWith("<html") ? "text/html" : "text/plain";
				send(exchange, 200, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Cut e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, "text/plain", new byte[0]);
			} catch (Exception ignored) {
			}
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] data) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (cutPictures && type.startsWith("image")) {
			// half the picture in chunks, then the server drops the connection before the last chunk
			exchange.sendResponseHeaders(code, 0);
			exchange.getResponseBody().write(data, 0, data.length / 2);
			exchange.getResponseBody().flush();
			throw new Cut();
		}
		exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parse(String text, Map<String, String> into) throws Exception {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}
}
