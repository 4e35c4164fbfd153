package com.landario.swhtsjx.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.common.Messenger;

/**
 * Reads the server's reply envelope {"errorcode", "msg", "data"}: errorcode 0 is success, 1 means
 * no data, any other value is an error whose message is toasted.
 */
public class NetResult {

	/** True when the server answered with errorcode 0; toasts network, parse and server errors. */
	public static boolean isSuccess(Context context, boolean ok, String json, VolleyError error) {
		JSONObject object = parse(context, ok, json, error);
		if (object == null) {
			return false;
		}
		// A missing errorcode counts as an error, and its message is toasted.
		Integer code = object.getInteger("errorcode");
		if (code != null && code == 0) {
			return true;
		}
		// Errorcode 1 (no data) is shown by the caller as an empty list.
		if (code == null || code != 1) {
			Messenger.showToast(context, message(object));
		}
		return false;
	}

	/** The same test as isSuccess, but the server's message is toasted on every answer. */
	public static boolean isSuccessShowingMsg(Context context, boolean ok, String json, VolleyError error) {
		JSONObject object = parse(context, ok, json, error);
		if (object == null) {
			return false;
		}
		// Toasted before the code is checked, so success messages show too; an empty message is
		// passed when the reply has none.
		Messenger.showToast(context, message(object));
		Integer code = object.getInteger("errorcode");
		return code != null && code == 0;
	}

	/** The message of a reply; "" when it has none. */
	public static String getMsg(String json) {
		try {
			// A null parse result becomes "" through message; parse exceptions are caught below.
			return message(JSONObject.parseObject(json));
		} catch (RuntimeException e) {
			return "";
		}
	}

	private static JSONObject parse(Context context, boolean ok, String json, VolleyError error) {
		// A failed flag, an error or a missing body all give the same network-failure toast.
		if (!ok || error != null || json == null) {
			Messenger.showToast(context, "网络连接失败，请检查网络");
			return null;
		}
		try {
			JSONObject object = JSONObject.parseObject(json);
			// A null parse result is toasted and still returned as null, so callers return false.
			if (object == null) {
				Messenger.showToast(context, "数据解析失败");
			}
			return object;
		} catch (RuntimeException e) {
			Messenger.showToast(context, "数据解析失败");
			return null;
		}
	}

	private static String message(JSONObject object) {
		if (object == null) {
			return "";
		}
		// msg is read first and message only as a fallback, so a reply with both shows msg.
		String message = object.getString("msg");
		if (message == null) {
			message = object.getString("message");
		}
		return message == null ? "" : message;
	}
}
