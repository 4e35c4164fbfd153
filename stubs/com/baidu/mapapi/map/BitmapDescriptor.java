// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): names the image of a
// marker or overlay (a drawable id or a view); no bitmap is decoded.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * The image of a marker, an info window or a ground overlay.
 */
public class BitmapDescriptor {

	public final int resourceId;

	public final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	/**
	 * Frees the image; there is no bitmap to free here.
	 */
	public void recycle() {
	}
}
