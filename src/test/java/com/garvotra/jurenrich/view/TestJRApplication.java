package com.garvotra.jurenrich.view;

import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric: the JVM has no Android native libraries, so SoLoader is put
 * in test mode before JRApplication initialises Fresco.
 */
public class TestJRApplication extends JRApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
