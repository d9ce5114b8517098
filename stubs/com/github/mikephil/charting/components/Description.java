// Stands in for com.github.mikephil.charting.components.Description of MPAndroidChart (not served by a registry here).
// Written from the app's callers; this stand-in chart never draws a description.
package com.github.mikephil.charting.components;

/**
 * The chart's description text.
 */
public class Description {
    public void setEnabled(boolean enabled) {
    }
}
