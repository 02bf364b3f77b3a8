/*
 * State kept by the news presenter's view model: the next page number, the current category and
 * search query, and the first visible list index. NewsFragment writes the scroll index as the user
 * scrolls and reads it back when it rebuilds the list.
 */
package com.obvara.android.apps.view.news;

import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

public class NewsViewModel implements IMVPViewModel {

    /**
     * Starts at -1 until set. incrementPage adds one, so a single increment from the start gives
     * 0.
     */
    private int mNextPage = -1;

    private String mCurrentCategory, mCurrentSearchQuery;

    private int verticalScrollPosition = 0;

    public int getNextPage() {
        return mNextPage;
    }

    public void setNextPage(int page) {
        mNextPage = page;
    }

    public String getCurrentCategory() {
        return mCurrentCategory;
    }

    public void setCurrentCategory(String mCurrentCategory) {
        this.mCurrentCategory = mCurrentCategory;
    }

    public void incrementPage() {
        mNextPage++;
    }

    public String getmCurrentSearchQuery() {
        return mCurrentSearchQuery;
    }

    public void setmCurrentSearchQuery(String mCurrentSearchQuery) {
        this.mCurrentSearchQuery = mCurrentSearchQuery;
    }

    public int getVerticalScrollPosition() {
        return verticalScrollPosition;
    }

    public void setVerticalScrollPosition(int verticalScrollPosition) {
        this.verticalScrollPosition = verticalScrollPosition;
    }
}
