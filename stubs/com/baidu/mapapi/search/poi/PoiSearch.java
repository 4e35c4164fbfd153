// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiSearch). No network: a nearby
// search answers from the stand-ins' places file (core.Places), keeping the places whose name
// holds the keyword within the radius, nearest first, one page of them; the answer is posted to
// the listener on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Searches places around a point.
 */
public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchNearby(final PoiNearbySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo place : Places.read()) {
			if (place.name.contains(option.keyword) && Places.distance(place.location, option.location) <= option.radius) {
				found.add(place);
			}
		}
		found.sort(Comparator.comparingDouble(place -> Places.distance(place.location, option.location)));
		int from = option.pageNum * option.pageCapacity;
		final PoiResult result = new PoiResult();
		if (from < found.size()) {
			result.pois = new ArrayList<PoiInfo>(found.subList(from, Math.min(from + option.pageCapacity, found.size())));
		} else {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		final OnGetPoiSearchResultListener target = listener;
		handler.post(() -> target.onGetPoiResult(result));
	}
}
