// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.sug.OnGetSuggestionResultListener).
package com.baidu.mapapi.search.sug;

/**
 * Receives suggestion answers on the main looper.
 */
public interface OnGetSuggestionResultListener {

	void onGetSuggestionResult(SuggestionResult result);
}
