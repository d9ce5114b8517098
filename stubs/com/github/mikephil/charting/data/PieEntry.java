// Stands in for com.github.mikephil.charting.data.PieEntry of MPAndroidChart (not served by a registry here). Written
// from the app's callers.
package com.github.mikephil.charting.data;

/**
 * One slice of a pie: its value and an object the caller attaches.
 */
public class PieEntry {
    private final float value;
    private final Object data;

    public PieEntry(float value, Object data) {
        this.value = value;
        this.data = data;
    }

    public float getValue() {
        return value;
    }

    public Object getData() {
        return data;
    }
}
