// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.core.SearchResult): what every
// search answer says about its outcome.
package com.baidu.mapapi.search.core;

/**
 * Base of the search answers; {@link #error} tells whether anything was found.
 */
public class SearchResult {

	public ERRORNO error = ERRORNO.NO_ERROR;

	/**
	 * Outcome of a search.
	 */
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}
}
