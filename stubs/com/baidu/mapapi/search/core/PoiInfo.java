// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.core.PoiInfo): one place of the
// stand-ins' data file (see Places).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place: name, address, city and position.
 */
public class PoiInfo {

	public String name;

	public String address;

	public String city;

	public LatLng location;
}
