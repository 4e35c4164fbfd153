/*
 * Handles Weibo OAuth results. A valid token passes its uid to the activity's third-party login,
 * while an invalid session, a cancel or an exception only shows a toast.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.landario.swhtsjx.common.Messenger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

final class LoginWeiboListener implements WeiboAuthListener {
	private LoginActivity activity;

	private LoginWeiboListener(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument has no effect; this constructor only delegates to the private one.
	 */
	LoginWeiboListener(LoginActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public void onCancel() {
		Messenger.showToast(activity, "\u5fae\u535a\u767b\u9646\u5df2\u53d6\u6d88!");
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken accessToken = Oauth2AccessToken
				.parseAccessToken(values);
		if (accessToken.isSessionValid()) {
			String uid = accessToken.getUid();
			activity.loginByOtherAccess(uid);
		} else {
			// For an invalid session the toast shows a fixed prefix. The returned code is appended
			// on a new line only when the bundle holds a non-empty one.
			String code = values.getString("code");
			String message = "msg";
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Messenger.showToast(activity, message);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Messenger.showToast(activity, "\u5fae\u535a\u767b\u9646\u9519\u8bef:" + e.getMessage());
	}

}
