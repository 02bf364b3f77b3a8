package com.obvara.android.apps.model.eventbus;

import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;

import java.util.List;

/**
 * This class represent the event bus  update news event model mode
 */
public class UpdateNewsEvent {
    private List<NewsItemListModelView> mNewses;

    public List<NewsItemListModelView> getNewses() {
        return mNewses;
    }

    /**
     * Keeps the given list by reference without copying it, and keeps null as is.
     */
    public UpdateNewsEvent(List<NewsItemListModelView> newses) {
        mNewses = newses;
    }
}
