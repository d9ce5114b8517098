// Stands in for com.baidu.mapapi.map.MapStatusUpdate of the Baidu Map SDK (a vendor jar no registry serves). Written
// from the app's callers.
package com.baidu.mapapi.map;

/**
 * A change of the map's status, given to BaiduMap.setMapStatus.
 */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
