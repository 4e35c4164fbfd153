// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.InfoWindow): a bubble shown at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A bubble image shown above a point, shifted by yOffset pixels.
 */
public class InfoWindow {

	public final BitmapDescriptor bitmap;

	public final LatLng position;

	public final int yOffset;

	public final OnInfoWindowClickListener listener;

	public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this.bitmap = bitmap;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}

	/**
	 * Told when the bubble is tapped.
	 */
	public interface OnInfoWindowClickListener {

		void onInfoWindowClick();
	}
}
