// Stands in for the TextUtil helper of the TimeSelector library that the project kept under its own
// package (utils.view.timeselector.Utils); only isEmpty is called.
package com.garvotra.jurenrich.utils.view.timeselector.Utils;

import android.text.TextUtils;

/**
 * Text helpers of the time selector.
 */
public class TextUtil {

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
