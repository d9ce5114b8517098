// Stands in for com.github.mikephil.charting.components.Legend of MPAndroidChart (not served by a registry here).
// Written from the app's callers; this stand-in chart never draws a legend.
package com.github.mikephil.charting.components;

/**
 * The chart's legend.
 */
public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
