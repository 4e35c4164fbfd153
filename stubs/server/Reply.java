/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Builds the envelope every endpoint answers with: {"errorcode":0|1|n,"msg":"…","data":…}.
 * 0 is success, 1 is "no data" (also past the last page), any other number a refused request.
 */
final class Reply {

	/** Page size of every paged list. */
	static final int PAGE_SIZE = 10;

	static final int OK = 0;
	static final int NO_DATA = 1;
	static final int REFUSED = 2;
	static final int NOT_LOGGED_IN = 3;

	private Reply() {
	}

	static JSONObject of(int errorcode, String msg, Object data) {
		JSONObject reply = new JSONObject(true);
		reply.put("errorcode", errorcode);
		reply.put("msg", msg);
		reply.put("data", data);
		return reply;
	}

	static JSONObject ok(String msg, Object data) {
		return of(OK, msg, data);
	}

	static JSONObject ok(Object data) {
		return of(OK, "操作成功", data);
	}

	static JSONObject noData(Object emptyData) {
		return of(NO_DATA, "暂无数据", emptyData);
	}

	/** A refused request (errorcode 2); {@code emptyData} keeps the success shape ({} or []). */
	static JSONObject refuse(String msg, Object emptyData) {
		return of(REFUSED, msg, emptyData);
	}

	static JSONObject notLoggedIn(Object emptyData) {
		return of(NOT_LOGGED_IN, "请先登录", emptyData);
	}

	/** The requested page of {@code all} ({@link #PAGE_SIZE} a page), or errorcode 1 past the end. */
	static JSONObject page(List<?> all, int page) {
		int from = (page - 1) * PAGE_SIZE;
		if (from >= all.size()) {
			return noData(new JSONArray());
		}
		return ok(new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)))));
	}

	/** A non-JSON answer (an HTML page, a download). */
	static final class Raw {

		final String contentType;
		final byte[] body;

		Raw(String contentType, byte[] body) {
			this.contentType = contentType;
			this.body = body;
		}
	}
}
