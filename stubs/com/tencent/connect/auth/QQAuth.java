// Stand-in for the Tencent QQ SDK (com.tencent.connect.auth.QQAuth). There is no QQ app here, so
// login() answers onCancel() on the main looper, unless a test has called
// setLoginResult(token, openid): then it answers onComplete with a JSON object holding
// "access_token" and "openid", and the session is valid until logout().
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with QQ.
 */
public class QQAuth {

	private static String token;

	private static String openId;

	private static boolean sessionValid;

	private QQAuth() {
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	/**
	 * Test hook: the next sign-ins succeed with this token and openid; a null token makes them
	 * cancel again and ends the session.
	 */
	public static void setLoginResult(String accessToken, String openid) {
		token = accessToken;
		openId = openid;
		sessionValid = false;
	}

	public boolean isSessionValid() {
		return sessionValid;
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		Handler handler = new Handler(Looper.getMainLooper());
		if (token == null) {
			handler.post(() -> listener.onCancel());
			return;
		}
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", openId);
			response.put("access_token", token);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		sessionValid = true;
		handler.post(() -> listener.onComplete(response));
	}

	public void logout(Context context) {
		sessionValid = false;
	}
}
