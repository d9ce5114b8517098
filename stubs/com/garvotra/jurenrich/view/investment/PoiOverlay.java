// Stands in for PoiOverlay of the Baidu Map SDK demo's overlay helpers (overlayutil), which the project kept in this
// package. Written from its caller, MapSearchActivity: setData, addToMap, zoomToSpan, onPoiClick and the marker click
// listener.
package com.garvotra.jurenrich.view.investment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.garvotra.jurenrich.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts one marker per place of a POI search result on a map and tells onPoiClick which place's marker was tapped.
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    // At most this many places are drawn, as in the demo helper.
    private static final int MAX_POI_SIZE = 10;

    private final BaiduMap baiduMap;
    private PoiResult poiResult;
    private final List<PoiInfo> shown = new ArrayList<>();
    private final List<Overlay> markers = new ArrayList<>();

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    /**
     * Adds a marker for each place (with a location) of the result.
     */
    public void addToMap() {
        shown.clear();
        markers.clear();
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        for (PoiInfo info : poiResult.getAllPoi()) {
            if (markers.size() >= MAX_POI_SIZE) {
                break;
            }
            if (info.location == null) {
                continue;
            }
            markers.add(baiduMap.addOverlay(new MarkerOptions()
                    .position(info.location)
                    .title(info.name)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dtwz))));
            shown.add(info);
        }
    }

    /**
     * Centres the map on the markers, zoomed so that they all fit.
     */
    public void zoomToSpan() {
        if (shown.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (PoiInfo info : shown) {
            minLat = Math.min(minLat, info.location.latitude);
            maxLat = Math.max(maxLat, info.location.latitude);
            minLng = Math.min(minLng, info.location.longitude);
            maxLng = Math.max(maxLng, info.location.longitude);
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        // Each zoom level halves the span shown; level 3 shows about the whole country.
        float zoom = span <= 0 ? 18 : (float) Math.max(3, Math.min(18, Math.log(360 / span) / Math.log(2)));
        MapStatus status = new MapStatus.Builder()
                .target(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2))
                .zoom(zoom)
                .build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    /**
     * Called with the index (in the result) of the place whose marker was tapped; subclasses override it.
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = markers.indexOf(marker);
        if (index < 0) {
            return false;
        }
        return onPoiClick(poiResult.getAllPoi().indexOf(shown.get(index)));
    }
}
