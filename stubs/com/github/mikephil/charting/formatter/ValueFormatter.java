// Stands in for com.github.mikephil.charting.formatter.ValueFormatter of MPAndroidChart (not served by a registry
// here), as the base of the PercentFormatter the app's callers use.
package com.github.mikephil.charting.formatter;

/**
 * Turns a value drawn on a chart into its text.
 */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
