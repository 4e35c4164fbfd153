// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap). Nothing is drawn: the map keeps
// the overlays, the info window, the zoom and the centre it is given, in public fields a test reads.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one map view: overlays, info window, zoom and centre.
 */
public class BaiduMap {

	public final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

	public InfoWindow infoWindow;

	public float zoom = 12f;

	public LatLng center;

	BaiduMap() {
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	/**
	 * Applies a zoom or a centre change; the other one stays.
	 */
	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		if (update.center != null) {
			center = update.center;
		}
	}

	/**
	 * Removes the overlays and the info window.
	 */
	public void clear() {
		overlays.clear();
		infoWindow = null;
	}
}
