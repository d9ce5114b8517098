// Stands in for com.baidu.mapapi.map.Marker of the Baidu Map SDK (a vendor jar no registry serves). Written from the
// app's callers (BaiduMap.OnMarkerClickListener and the map's PoiOverlay).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker on the map, made from MarkerOptions.
 */
public class Marker extends Overlay {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    Marker(LatLng position, String title, BitmapDescriptor icon) {
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
