/*
 * Receives the results of the QQ login flow. On success it reads openid from the JSON response and
 * passes it to the activity's third-party login; on cancel or error it only shows a toast.
 */
package com.landario.swhtsjx.ui;

import com.alibaba.fastjson.JSONObject;
import com.landario.swhtsjx.common.Messenger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class LoginQqListener implements IUiListener {

	private LoginActivity activity;

	private LoginQqListener(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument has no effect; this constructor only delegates to the private one.
	 */
	LoginQqListener(LoginActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public void onCancel() {
		Messenger.showToast(activity, "QQ\u767b\u9646\u5df2\u53d6\u6d88!");
	}

	@Override
	public void onComplete(Object response) {
		// The response is turned into text with toString and parsed as a JSON object.
		JSONObject json = JSONObject.parseObject(response.toString());
		String openID = json.getString("openid");
		activity.loginByOtherAccess(openID);
	}

	@Override
	public void onError(UiError e) {
		Messenger.showToast(activity, "QQ\u767b\u9646\u9519\u8bef:" + e.errorDetail);
	}

}
