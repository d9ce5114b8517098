// Stands in for com.baidu.mapapi.search.poi.PoiSortType of the Baidu Map SDK (a vendor jar no registry serves).
// Written from the app's callers.
package com.baidu.mapapi.search.poi;

/**
 * Order of the places in a nearby search.
 */
public enum PoiSortType {
    distance_from_near_to_far
}
