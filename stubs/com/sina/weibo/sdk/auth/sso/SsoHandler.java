// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler). There is no Weibo app
// or browser sign-in here, so authorize() answers onCancel() on the main looper, unless a test has
// called setAuthorizeResult(token, uid): then it answers onComplete with a Bundle holding
// "access_token" and "uid".
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Signs in with Weibo.
 */
public class SsoHandler {

	private static String token;

	private static String uid;

	public SsoHandler(Activity activity, WeiboAuth auth) {
	}

	/**
	 * Test hook: the next sign-ins succeed with this token and uid; a null token makes them cancel again.
	 */
	public static void setAuthorizeResult(String accessToken, String userId) {
		token = accessToken;
		uid = userId;
	}

	public void authorize(final WeiboAuthListener listener) {
		Handler handler = new Handler(Looper.getMainLooper());
		if (token == null) {
			handler.post(() -> listener.onCancel());
			return;
		}
		final Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("uid", uid);
		handler.post(() -> listener.onComplete(values));
	}

	/**
	 * Hands an activity result to the sign-in; this sign-in never starts an activity.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
