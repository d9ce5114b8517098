// Stands in for com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener of the Baidu Map SDK (a vendor jar no
// registry serves). Written from the app's callers.
package com.baidu.mapapi.search.poi;

/**
 * Told the results of a PoiSearch.
 */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
