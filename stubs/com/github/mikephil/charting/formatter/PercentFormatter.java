// Stands in for com.github.mikephil.charting.formatter.PercentFormatter of MPAndroidChart (not served by a registry
// here). Written from the app's callers.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Shows a value as a percentage with one decimal, e.g. "33.3 %".
 */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
