// Stands in for com.baidu.mapapi.SDKInitializer of the Baidu Map SDK (a vendor jar no registry serves). Written from
// the app's callers; the stand-in map draws nothing and needs no native library.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Start of the map SDK; here there is nothing to start.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
