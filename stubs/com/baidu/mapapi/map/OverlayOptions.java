// Stands in for com.baidu.mapapi.map.OverlayOptions of the Baidu Map SDK (a vendor jar no registry serves). Written
// from the app's callers.
package com.baidu.mapapi.map;

/**
 * Description of something to put on the map; BaiduMap.addOverlay turns it into an Overlay.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
