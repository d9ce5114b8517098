// Stands in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu Map SDK (a vendor jar no registry serves). Written
// from the app's callers.
package com.baidu.mapapi.map;

/**
 * The image of a marker; here only the resource it comes from.
 */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
