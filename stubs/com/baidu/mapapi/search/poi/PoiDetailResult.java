// Stands in for com.baidu.mapapi.search.poi.PoiDetailResult of the Baidu Map SDK (a vendor jar no registry serves).
// Written from the app's callers.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of a POI detail search.
 */
public class PoiDetailResult extends SearchResult {
}
