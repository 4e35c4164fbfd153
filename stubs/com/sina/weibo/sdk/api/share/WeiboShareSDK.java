// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK). The Weibo app is
// never installed here: the API says it is neither installed nor supported, and registering or
// launching it does nothing. A share outcome is read, as the SDK does, from the intent extra
// "_weibo_resp_errcode" (an int) and handed to the response at once; an intent without it is not
// a Weibo answer.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

/**
 * Makes the share API.
 */
public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean isDownloadWeibo) {
		return new IWeiboShareAPI() {

			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}

			@Override
			public boolean isWeiboAppSupportAPI() {
				return false;
			}

			@Override
			public boolean registerApp() {
				return false;
			}

			@Override
			public boolean launchWeibo() {
				return false;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
					return false;
				}
				BaseResponse baseResponse = new BaseResponse();
				baseResponse.errCode = intent.getIntExtra("_weibo_resp_errcode", 0);
				response.onResponse(baseResponse);
				return true;
			}
		};
	}
}
