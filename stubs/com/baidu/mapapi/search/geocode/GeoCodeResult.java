// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode.GeoCodeResult).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Where an address lies; location and address are null when it was not found.
 */
public class GeoCodeResult extends SearchResult {

	LatLng location;

	String address;

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}
}
