// Stands in for com.baidu.mapapi.model.LatLng of the Baidu Map SDK (a vendor jar no registry serves). Written from the
// app's callers.
package com.baidu.mapapi.model;

/**
 * A point on the map, in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
