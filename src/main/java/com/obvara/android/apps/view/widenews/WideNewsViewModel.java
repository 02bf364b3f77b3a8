/*
 * Holds what the wide-news view draws: the news items for the pager and the live matches for the
 * horizontal strip.
 */
package com.obvara.android.apps.view.widenews;

import com.obvara.android.apps.model.modelview.LiveMatchModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

import java.util.ArrayList;

public class WideNewsViewModel implements IMVPViewModel {

    /**
     * Starts as an empty list, but the setter accepts null, so readers null-check it.
     */
    private ArrayList<NewsItemListModelView> newsModelViews = new ArrayList<>();
    /**
     * Starts as null until it is set. The activity tests it with Utils.isNotEmpty before building
     * the strip.
     */
    private ArrayList<LiveMatchModelView> liveMatchModelViewList;

    public ArrayList<NewsItemListModelView> getNewsModelViews() {
        return newsModelViews;
    }

    public void setNewsModelViews(ArrayList<NewsItemListModelView> newsModelViews) {
        this.newsModelViews = newsModelViews;
    }

    public ArrayList<LiveMatchModelView> getLiveMatchModelViewList() {
        return liveMatchModelViewList;
    }

    public void setLiveMatchModelViewList(ArrayList<LiveMatchModelView> liveMatchModelViewList) {
        this.liveMatchModelViewList = liveMatchModelViewList;
    }
}
