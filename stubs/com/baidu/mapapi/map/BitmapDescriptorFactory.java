// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptorFactory). Needs no Context,
// because the app calls it from field initialisers and constructors.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * Makes {@link BitmapDescriptor}s from a drawable id or a view.
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, null);
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(0, view);
	}
}
