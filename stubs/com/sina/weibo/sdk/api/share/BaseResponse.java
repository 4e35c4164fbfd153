// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.BaseResponse): the outcome of a
// share that the Weibo app reports back.
package com.sina.weibo.sdk.api.share;

/**
 * A share outcome: 0 done, 1 cancelled, 2 failed.
 */
public class BaseResponse {

	public int errCode;
}
