// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MarkerOptions): a marker's settings, kept
// in public fields.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker: position, icon, title, stacking order and whether it can be dragged.
 */
public class MarkerOptions extends OverlayOptions {

	public LatLng position;

	public BitmapDescriptor icon;

	public String title;

	public int zIndex;

	public boolean draggable;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
