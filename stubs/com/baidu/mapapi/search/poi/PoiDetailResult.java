// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiDetailResult). The app asks for
// no POI details, so none is ever delivered.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Details of one POI.
 */
public class PoiDetailResult extends SearchResult {
}
