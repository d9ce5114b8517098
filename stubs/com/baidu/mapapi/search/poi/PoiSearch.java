// Stands in for com.baidu.mapapi.search.poi.PoiSearch of the Baidu Map SDK (a vendor jar no registry serves). Written
// from the app's callers. Baidu's search service is not reachable here: every search answers, through the listener on
// the main thread, with an empty result (RESULT_NOT_FOUND).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * POI search. Answers come later, on the main thread, through the listener.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a nearby search; false when the search cannot be sent (no option or destroyed).
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null || destroyed) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
