// Stands in for com.baidu.mapapi.map.MapStatusUpdateFactory of the Baidu Map SDK (a vendor jar no registry serves).
// Written from the app's callers.
package com.baidu.mapapi.map;

/**
 * Makes map status changes.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
