/*
 * Shows a short toast with the given text, using the JRApplication context so callers need none.
 */
package com.garvotra.jurenrich.utils;

import android.widget.Toast;

import com.garvotra.jurenrich.view.JRApplication;

public class ToastUtil {
	public static void showMessage(String message) {
		Toast.makeText(JRApplication.getContext(), message, Toast.LENGTH_SHORT)
				.show();
	}
}
