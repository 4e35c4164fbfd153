// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer). The stand-in map needs no
// native library and no key, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Map SDK set-up, called once from Application.onCreate.
 */
public class SDKInitializer {

	/**
	 * Does nothing here; the real call loads the SDK's native library and has to run before a
	 * MapView is inflated.
	 */
	public static void initialize(Context context) {
	}
}
