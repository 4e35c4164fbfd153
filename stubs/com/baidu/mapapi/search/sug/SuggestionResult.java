// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.sug.SuggestionResult). The app reads
// nothing from it, so it carries only whether anything matched.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Answer of a suggestion search.
 */
public class SuggestionResult extends SearchResult {
}
