// Stands in for com.github.mikephil.charting.utils.MPPointF of MPAndroidChart (not served by a registry here).
// Written from the app's callers.
package com.github.mikephil.charting.utils;

/**
 * A point (or offset) in pixels.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
