// Stands in for com.baidu.mapapi.map.TextureMapView of the Baidu Map SDK (a vendor jar no registry serves). Written
// from the app's callers: the stand-in MapView with the zoom controls and state saving that draw nothing here.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

/**
 * View of a map drawn on a texture; here the same empty view as MapView.
 */
public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showZoomControls(boolean show) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
