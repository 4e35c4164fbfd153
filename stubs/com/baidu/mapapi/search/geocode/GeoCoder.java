// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode.GeoCoder). No network: an
// address is looked up in the stand-ins' places file (core.Places), where a place matches when, in
// the given city, its name or address holds the asked address or the asked address holds it. The
// answer is posted to the listener on the main looper; destroy() drops answers not yet delivered.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Turns addresses into positions.
 */
public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		String address = option.address;
		if (address != null && !address.isEmpty()) {
			for (PoiInfo place : Places.read()) {
				if (Places.inCity(place, option.city) && (place.address.contains(address) || address.contains(place.address)
						|| place.name.contains(address) || address.contains(place.name))) {
					result.error = SearchResult.ERRORNO.NO_ERROR;
					result.location = place.location;
					result.address = place.address;
					break;
				}
			}
		}
		final OnGetGeoCoderResultListener target = listener;
		handler.post(() -> target.onGetGeoCodeResult(result));
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
