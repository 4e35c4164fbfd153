// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.WeiboAuth): the app's Weibo key and
// callback address, handed to SsoHandler.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app's Weibo sign-in settings.
 */
public class WeiboAuth {

	/**
	 * Keeps nothing here; the real object holds the key, callback address and scope for the
	 * sign-in.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}
}
