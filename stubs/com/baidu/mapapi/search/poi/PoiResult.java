// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiResult): one page of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * One page of a POI search; the list is null when nothing was found.
 */
public class PoiResult extends SearchResult {

	List<PoiInfo> pois;

	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
