/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The backend replacement: an HTTP server on loopback that answers /SWHTSApp/&lt;name&gt; and
 * /app/&lt;name&gt; (GET or POST, query and form parameters) from an in-memory {@link Store}, and
 * serves the images it hands out under /SWHTSApp/files/&lt;file&gt;. Each group of endpoints is a
 * class of its own, registered here.
 */
public class BackendServer {

	private static final String[] ROOTS = { "/SWHTSApp/", "/app/" };
	private static final String FILES = "files/";

	private final Store store;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private HttpServer http;
	private ExecutorService workers;

	/** A server over a store read from the seed file (see {@link Store#load()}). */
	public BackendServer() throws IOException {
		store = Store.load();
		new AccountApi(store).register(this);
		new ExamApi(store).register(this);
		new ForumApi(store).register(this);
		new RegionApi(store).register(this);
		new TripApi(store).register(this);
		new GoodsApi(store).register(this);
		new MiscApi(store).register(this);
	}

	/** Registers an endpoint under its name (the last path segment). */
	void add(String name, Endpoint endpoint) {
		endpoints.put(name, endpoint);
	}

	/**
	 * Starts listening on 127.0.0.1 ({@code port} 0 picks a free port).
	 *
	 * @return the base URL, "http://127.0.0.1:&lt;port&gt;"
	 */
	public String start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		workers = Executors.newCachedThreadPool();
		http.setExecutor(workers);
		http.start();
		return getBaseUrl();
	}

	/** The port the server is bound to. */
	public int getPort() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:&lt;port&gt;", the value for the system property swhtsjx.server. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
		workers.shutdownNow();
	}

	/** Runs the server until killed; the port is args[0] (default 0, a free port). */
	public static void main(String[] args) throws IOException {
		BackendServer server = new BackendServer();
		String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("[server] listening on " + url);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String name = null;
			for (String root : ROOTS) {
				if (path.startsWith(root)) {
					name = path.substring(root.length());
				}
			}
			String method = exchange.getRequestMethod();
			if (name == null) {
				send(exchange, 404, "application/json;charset=UTF-8", json(Reply.refuse("无此接口", new JSONObject())));
			} else if (!"GET".equals(method) && !"POST".equals(method)) {
				send(exchange, 405, "application/json;charset=UTF-8", json(Reply.refuse("不支持的请求方式", new JSONObject())));
			} else if (name.startsWith(FILES)) {
				byte[] body;
				synchronized (store) {
					body = store.file(name.substring(FILES.length()));
				}
				if (body == null) {
					send(exchange, 404, "text/plain;charset=UTF-8", "no such file".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, contentType(name), body);
				}
			} else if (!endpoints.containsKey(name)) {
				send(exchange, 404, "application/json;charset=UTF-8", json(Reply.refuse("无此接口", new JSONObject())));
			} else {
				Map<String, String> params = new LinkedHashMap<String, String>();
				parse(exchange.getRequestURI().getRawQuery(), params);
				parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
				String host = exchange.getRequestHeaders().getFirst("Host");
				Request request = new Request(params, "http://" + (host != null ? host : "127.0.0.1:" + getPort()));
				Object answer;
				synchronized (store) {
					answer = endpoints.get(name).answer(request);
				}
				if (answer instanceof Reply.Raw) {
					Reply.Raw raw = (Reply.Raw) answer;
					send(exchange, 200, raw.contentType, raw.body);
					System.out.println("[server] " + method + " " + name + " " + params.keySet() + " -> " + raw.contentType);
				} else {
					send(exchange, 200, "application/json;charset=UTF-8", json(answer));
					System.out.println("[server] " + method + " " + name + " " + params.keySet() + " -> errorcode "
							+ ((JSONObject) answer).getInteger("errorcode"));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "application/json;charset=UTF-8", json(Reply.refuse("服务器错误", new JSONObject())));
		} finally {
			exchange.close();
		}
	}

	private static byte[] json(Object answer) {
		return JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect,
				SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
	}

	/** Adds the pairs of an x-www-form-urlencoded text (query string or body); later values win. */
	private static void parse(String encoded, Map<String, String> params) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static String contentType(String name) {
		if (name.endsWith(".png")) {
			return "image/png";
		}
		if (name.endsWith(".jpg")) {
			return "image/jpeg";
		}
		return "application/octet-stream";
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
