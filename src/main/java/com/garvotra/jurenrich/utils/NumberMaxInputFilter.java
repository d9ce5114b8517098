/*
 * Rejects any edit to a text field whose resulting text is not a number or is larger than
 * maxValue.
 */
package com.garvotra.jurenrich.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;

public class NumberMaxInputFilter implements InputFilter {

    private BigDecimal maxValue;
    private final String EMPTY = "";

    public NumberMaxInputFilter(BigDecimal maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit; returning null keeps the edit, while
        // EMPTY discards it. With a max of 100, typing "5" after "10" gives "105", which is
        // rejected.
        StringBuilder sb = new StringBuilder(dest);
        sb.replace(dstart, dend, source.subSequence(start, end).toString());
        String nowString = sb.toString();
        if (!nowString.isEmpty()) {
            BigDecimal value = null;
            try {
                // Parsed through Double, so text such as "-" or "." alone throws and is rejected,
                // while emptying the field is always allowed.
                value = BigDecimal.valueOf(Double.valueOf(nowString));
                if (null == value)
                    return EMPTY;
                else {
                    if (maxValue != null && value != null && value.compareTo(maxValue) > 0) {
                        return EMPTY;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return EMPTY;
            }
        }
        return null;
    }
}
