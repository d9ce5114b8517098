// Stands in for com.baidu.mapapi.map.BitmapDescriptorFactory of the Baidu Map SDK (a vendor jar no registry serves).
// Written from the app's callers.
package com.baidu.mapapi.map;

/**
 * Makes marker images.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
