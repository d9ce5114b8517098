package com.garvotra.jurenrich.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's plain dialog; callers only show it and ask whether it is showing.
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context) {
        super(context);
    }
}
