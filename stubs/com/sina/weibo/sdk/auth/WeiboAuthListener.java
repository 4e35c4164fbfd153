// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.WeiboAuthListener).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Told how a Weibo sign-in ended.
 */
public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
