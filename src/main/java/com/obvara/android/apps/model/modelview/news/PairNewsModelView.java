/*
 * Wraps two news entries as one list row whose view type is fixed to the pair type at
 * construction; both getters return null until setItems has been called.
 */
package com.obvara.android.apps.model.modelview.news;

import android.util.Pair;

public class PairNewsModelView extends NewsItemListModelView {

    private Pair<NewsModelView, NewsModelView> pair;

    public PairNewsModelView() {
        setViewType(NewsItemListModelView.TYPE_NEWS_PAIR);
    }

    public void setItems(NewsModelView first, NewsModelView second) {
        this.pair = new Pair<>(first, second);
    }

    public NewsModelView getFirst() {
        return pair != null ?pair.first: null;
    }

    public NewsModelView getSecond() {
        return pair != null? pair.second: null;
    }


}
