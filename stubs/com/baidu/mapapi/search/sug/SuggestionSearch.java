// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.sug.SuggestionSearch). No network: it
// answers from the stand-ins' places file (core.Places) whether any place in the city has the
// keyword in its name, posted to the listener on the main looper.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Suggests places for a keyword.
 */
public class SuggestionSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public void requestSuggestion(SuggestionSearchOption option) {
		final SuggestionResult result = new SuggestionResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (PoiInfo place : Places.read()) {
			if (place.name.contains(option.keyword) && Places.inCity(place, option.city)) {
				result.error = SearchResult.ERRORNO.NO_ERROR;
			}
		}
		final OnGetSuggestionResultListener target = listener;
		handler.post(() -> target.onGetSuggestionResult(result));
	}
}
