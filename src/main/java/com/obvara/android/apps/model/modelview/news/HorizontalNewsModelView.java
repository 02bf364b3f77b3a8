/*
 * A news row that contains its own list of child rows plus a background colour; the constructor
 * flag picks between the horizontal-list and store view types.
 */
package com.obvara.android.apps.model.modelview.news;

import java.util.ArrayList;
import java.util.List;

public class HorizontalNewsModelView extends NewsItemListModelView {

    private List<NewsItemListModelView> mNewsModelViews;

    private int backgroundColor;

    /**
     * true gives TYPE_NEWS_HORIZONTAL_LIST (107) and false gives TYPE_STORE (121).
     */
    public HorizontalNewsModelView(boolean isHorizontalList) {
        if(isHorizontalList) {
            setViewType(NewsItemListModelView.TYPE_NEWS_HORIZONTAL_LIST);
        } else {
            setViewType(NewsItemListModelView.TYPE_STORE);
        }
        mNewsModelViews = new ArrayList<>();
    }

    /**
     * Appends items in call order; the null check recreates the list if it is missing.
     */
    public void addItem(NewsItemListModelView newsItemListModelView) {
        if (mNewsModelViews == null) {
            mNewsModelViews = new ArrayList<>();
        }
        mNewsModelViews.add(newsItemListModelView);
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this row's children.
     */
    public List<NewsItemListModelView> getNewsModelViews() {
        return mNewsModelViews;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
