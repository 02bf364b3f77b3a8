/*
 * A news-list ad slot whose size string selects the row's view type.
 */
package com.obvara.android.apps.model.modelview.news;

public class AdvModelView extends NewsItemListModelView {
    private String mAdUnitId;
    private String mAdSize;

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public String getAdSize() {
        return mAdSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.mAdUnitId = adUnitId;
    }

    /**
     * adSize must be non-null, and matching ignores case. "320x50" gives TYPE_ADV_BANNER (115),
     * "300x250" gives TYPE_ADV_NATIVE_BIG (117), and anything else gives TYPE_ADV_NATIVE (116).
     */
    public void setAdSize(String adSize) {
        this.mAdSize = adSize;
        if(adSize.equalsIgnoreCase("320x50")) {
            setViewType(NewsItemListModelView.TYPE_ADV_BANNER);
        } else if(adSize.equalsIgnoreCase("300x250")) {
            setViewType(NewsItemListModelView.TYPE_ADV_NATIVE_BIG);
        } else {
            setViewType(NewsItemListModelView.TYPE_ADV_NATIVE);
        }
    }
}
