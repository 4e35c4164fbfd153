// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.GroundOverlayOptions): an image laid over an
// area, kept in public fields.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * An image stretched over a latitude/longitude box.
 */
public class GroundOverlayOptions extends OverlayOptions {

	public BitmapDescriptor image;

	public LatLngBounds bounds;

	public float transparency;

	public GroundOverlayOptions image(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		this.bounds = bounds;
		return this;
	}

	public GroundOverlayOptions transparency(float transparency) {
		this.transparency = transparency;
		return this;
	}
}
