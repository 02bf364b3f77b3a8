// Stands in for Google IMA's AdsRequest: the ad tag URL, where to show the ad and the content's
// progress.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public class AdsRequest {

    private String mAdTagUrl;
    private AdDisplayContainer mAdDisplayContainer;
    private ContentProgressProvider mContentProgressProvider;

    public void setAdTagUrl(String adTagUrl) {
        mAdTagUrl = adTagUrl;
    }

    public void setAdDisplayContainer(AdDisplayContainer adDisplayContainer) {
        mAdDisplayContainer = adDisplayContainer;
    }

    public void setContentProgressProvider(ContentProgressProvider contentProgressProvider) {
        mContentProgressProvider = contentProgressProvider;
    }

    String getAdTagUrl() {
        return mAdTagUrl;
    }

    AdDisplayContainer getAdDisplayContainer() {
        return mAdDisplayContainer;
    }
}
