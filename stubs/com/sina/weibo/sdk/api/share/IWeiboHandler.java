// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.IWeiboHandler).
package com.sina.weibo.sdk.api.share;

/**
 * Callbacks of the share API.
 */
public interface IWeiboHandler {

	/**
	 * Told the outcome of a share.
	 */
	interface Response {

		void onResponse(BaseResponse response);
	}
}
