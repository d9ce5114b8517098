// Stands in for com.baidu.mapapi.search.core.SearchResult of the Baidu Map SDK (a vendor jar no registry serves).
// Written from the app's callers.
package com.baidu.mapapi.search.core;

/**
 * Base of the search results: how the search ended.
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
