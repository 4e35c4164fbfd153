/*
 * Runs Baidu nearby POI and suggestion searches around the location held in the app data and
 * publishes POI results through Messenger. search puts new PoiSearch and SuggestionSearch
 * instances into the static fields on every call and registers this helper as listener for both.
 * Results arrive asynchronously in onGetPoiResult, which always broadcasts an UpdatePoi, so
 * registered updaters also hear of empty searches; the suggestion and detail callbacks do nothing.
 */
package com.landario.swhtsjx.common;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.entitys.UpdatePoi;

public final class PoiSearchHelper implements OnGetPoiSearchResultListener,
		OnGetSuggestionResultListener {
	private static PoiSearch poiSearch = null;
	private static SuggestionSearch suggestionSearch=null;
	public PoiSearchHelper() {
	}

	 /**
	  * index is 1-based: index 1 requests page 0 of results within radius 5000 of the stored
	  * latitude and longitude.
	  */
	 public void search(Context context, String key,int index) {
	        poiSearch = PoiSearch.newInstance();
	        poiSearch.setOnGetPoiSearchResultListener(this);
	        // 不限制城市，直接检索周边
	        poiSearch.searchNearby(new PoiNearbySearchOption().keyword(key).location(new LatLng(SWTUApp.getAppdata(context).getLatitude(), SWTUApp.getAppdata(context).getLontitude())).radius(5000)
	                .pageNum(index - 1));
	        
	        suggestionSearch=SuggestionSearch.newInstance();
	        suggestionSearch.setOnGetSuggestionResultListener(this);
	        // Suggestions are scoped to the city stored by LocationHelper, and the empty callback
	        // discards them.
	        suggestionSearch.requestSuggestion(new SuggestionSearchOption()
	                    .keyword(key).city(SWTUApp.getAppdata(context).getCity()));
	    }

	/**
	 * 查询POI事件回调
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		 UpdatePoi poi = new UpdatePoi();
	        String ceshi = "baierr-----" + result.error;
	        // Not-found, a null list and an empty list all publish isData 0 with no infos.
	        if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND
	                && result.getAllPoi() != null
	                && result.getAllPoi().size() != 0) {
	            poi.setIsData(1);
	            poi.setInfos(result.getAllPoi());
	            Messenger.notifyDataUpdate(poi);
	        } else {
	            // 此时未获取到poi信息
	        	 poi.setIsData(0);
	        	 Messenger.notifyDataUpdate(poi);
	        }
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
	}

}
