// Stands in for com.github.mikephil.charting.data.PieEntry of MPAndroidChart (not served by a registry here). Written
// from the app's callers.
package com.github.mikephil.charting.data;

/**
 * One slice of a pie: its value (the object the caller attaches is not kept).
 */
public class PieEntry {
    private final float value;

    public PieEntry(float value, Object data) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
