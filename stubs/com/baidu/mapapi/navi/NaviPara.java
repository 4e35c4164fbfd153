// Stand-in for the Baidu map SDK (com.baidu.mapapi.navi.NaviPara): the start and end of a route.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

/**
 * Where a navigation starts and ends.
 */
public class NaviPara {

	public LatLng startPoint;

	public String startName;

	public LatLng endPoint;

	public String endName;
}
