// Stands in for com.baidu.mapapi.map.UiSettings of the Baidu Map SDK (a vendor jar no registry serves). Written from
// the app's callers.
package com.baidu.mapapi.map;

/**
 * Which gestures the map takes.
 */
public class UiSettings {
    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
