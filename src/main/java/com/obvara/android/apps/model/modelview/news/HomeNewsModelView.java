/*
 * Holds what a home news screen is built from: the ordered list of rows, one ad row kept apart
 * from that list, and a list of live match ids. It is not Parcelable and only stores the
 * references it is given.
 */
package com.obvara.android.apps.model.modelview.news;

import java.util.List;

public class HomeNewsModelView {

    private List<NewsItemListModelView> mNewsItemListModelViews;

    /**
     * This is held outside mNewsItemListModelViews, so it is not counted among the rows of that
     * list.
     */
    private NewsItemListModelView mFixedBottomAdv;
    
    private List<String> mMatchLiveIds;

    public List<NewsItemListModelView> getNewsItemListModelViews() {
        return mNewsItemListModelViews;
    }

    public void setNewsItemListModelViews(List<NewsItemListModelView> newsItemListModelViews) {
        this.mNewsItemListModelViews = newsItemListModelViews;
    }

    public void setFixedBottomAdv(NewsItemListModelView fixedBottomAdv) {
        this.mFixedBottomAdv = fixedBottomAdv;
    }

    public NewsItemListModelView getFixedBottomAdv() {
        return mFixedBottomAdv;
    }

    public void setMatchLiveIds(List<String> ids) {
        mMatchLiveIds = ids;
    }

    public List<String> getMatchLiveIds() {
        return mMatchLiveIds;
    }
}
