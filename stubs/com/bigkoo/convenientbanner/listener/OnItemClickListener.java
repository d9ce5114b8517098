// Stands in for com.bigkoo.convenientbanner.listener.OnItemClickListener of the ConvenientBanner library (2.0.x),
// which no registry here serves. Written from the app's callers.
package com.bigkoo.convenientbanner.listener;

/**
 * Told the position (in the data list) of a banner page that was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
