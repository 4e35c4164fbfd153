// Stand-in for the Baidu map SDK (com.baidu.mapapi.navi.BaiduMapNavigation). Navigation is handed
// to the Baidu Map app, which is never installed here, so it always fails the way the SDK does
// then: by throwing.
package com.baidu.mapapi.navi;

import android.content.Context;

/**
 * Opens a route in the Baidu Map app.
 */
public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviPara para, Context context) {
		throw new IllegalStateException("Baidu Map app is not installed");
	}
}
