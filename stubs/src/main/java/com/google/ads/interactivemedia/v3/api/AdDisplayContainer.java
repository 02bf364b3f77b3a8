// Stands in for Google IMA's AdDisplayContainer: the view group the ad is shown in.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public class AdDisplayContainer {

    private ViewGroup mAdContainer;

    public void setAdContainer(ViewGroup adContainer) {
        mAdContainer = adContainer;
    }

    ViewGroup getAdContainer() {
        return mAdContainer;
    }
}
