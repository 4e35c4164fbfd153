/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

import java.util.Map;

/**
 * The parameters of one request (query string and form body merged, UTF-8) and the address the
 * client reached the server by, from which the URLs in the answer are built.
 */
final class Request {

	private final Map<String, String> params;
	private final String baseUrl;

	Request(Map<String, String> params, String baseUrl) {
		this.params = params;
		this.baseUrl = baseUrl;
	}

	/** The parameter's value, trimmed; "" when it was not sent. */
	String get(String name) {
		String value = params.get(name);
		return value == null ? "" : value.trim();
	}

	/** The parameter as a number; {@code fallback} when it is missing or not a number. */
	int getInt(String name, int fallback) {
		try {
			return Integer.parseInt(get(name));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** The 1-based page number. */
	int page() {
		return Math.max(1, getInt("page", 1));
	}

	/** URL of an endpoint of this server, e.g. {@code url("adPage?id=3")}. */
	String url(String endpointAndQuery) {
		return baseUrl + "/SWHTSApp/" + endpointAndQuery;
	}

	/** URL of a file (seed image or upload) served by this server; "" for no file. */
	String file(String name) {
		if (name == null || name.isEmpty()) {
			return "";
		}
		return baseUrl + "/SWHTSApp/files/" + name;
	}
}
