// Stands in for com.baidu.mapapi.search.poi.PoiIndoorResult of the Baidu Map SDK (a vendor jar no registry serves).
// Written from the app's callers.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of an indoor POI search.
 */
public class PoiIndoorResult extends SearchResult {
}
