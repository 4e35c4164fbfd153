// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.IWeiboShareAPI).
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/**
 * Shares through the Weibo app and reads back what it answers.
 */
public interface IWeiboShareAPI {

	boolean isWeiboAppInstalled();

	boolean isWeiboAppSupportAPI();

	boolean registerApp();

	boolean launchWeibo();

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
