/*
 * Count-down that disables a TextView and shows the whole seconds left on each tick, then
 * re-enables it and restores its original text when it finishes.
 */
package com.garvotra.jurenrich.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {

    private TextView tv;
    private String nativeText;

    public CodeCountDownTimer(TextView tv, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        // Captured once here; later text changes are restored only if they are passed through
        // setNativeText.
        nativeText = tv.getText().toString();
        cancel();
    }

    public String getNativeText() {
        return nativeText;
    }

    public void setNativeText(String nativeText) {
        this.nativeText = nativeText;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        tv.setEnabled(false);
        // Integer division truncates: 59,500 ms left shows "59".
        tv.setText(String.valueOf((int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        tv.setEnabled(true);
        tv.setText(nativeText);
    }
}
