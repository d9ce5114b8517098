// Stands in for com.baidu.mapapi.search.poi.PoiResult of the Baidu Map SDK (a vendor jar no registry serves). Written
// from the app's callers (MapSearchActivity and its PoiOverlay).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a POI search: the places found.
 */
public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi = new ArrayList<>();

    public PoiResult(ERRORNO error) {
        super(error);
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
