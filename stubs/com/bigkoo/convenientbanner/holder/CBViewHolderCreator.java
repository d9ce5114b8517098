// Stands in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator of the ConvenientBanner library (2.0.x), which
// no registry here serves. Written from the app's callers.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new Holder for each banner page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
