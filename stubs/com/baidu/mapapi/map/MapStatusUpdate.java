// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdate): one change of zoom or centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A new zoom or a new centre; the part left null is not changed.
 */
public class MapStatusUpdate {

	final Float zoom;

	final LatLng center;

	MapStatusUpdate(Float zoom, LatLng center) {
		this.zoom = zoom;
		this.center = center;
	}
}
