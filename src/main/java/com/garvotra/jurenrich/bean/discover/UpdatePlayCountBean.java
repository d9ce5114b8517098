/*
 * Holds one int, browseCount, which Gson fills from the matching key.
 */
package com.garvotra.jurenrich.bean.discover;

public class UpdatePlayCountBean {

    private int browseCount;

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }
}
