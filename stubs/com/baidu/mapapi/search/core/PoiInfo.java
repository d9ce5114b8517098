// Stands in for com.baidu.mapapi.search.core.PoiInfo of the Baidu Map SDK (a vendor jar no registry serves). Written
// from its caller, the map's PoiOverlay.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * One place found by a search.
 */
public class PoiInfo {
    public String name;
    public LatLng location;
}
