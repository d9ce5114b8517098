// Stands in for com.baidu.mapapi.map.Overlay of the Baidu Map SDK (a vendor jar no registry serves). Written from the
// app's callers (BaiduMap.addOverlay and the map's PoiOverlay).
package com.baidu.mapapi.map;

/**
 * Something put on the map.
 */
public abstract class Overlay {
}
