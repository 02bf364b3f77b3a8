package com.obvara.android.apps.model.eventbus;

import com.obvara.android.apps.model.modelview.news.HomeNewsModelView;

/**
 * This class represent the event bus update home news model mode
 */
public class UpdateHomeNewsEvent {
    private HomeNewsModelView mHomeNewsModelView;

    /**
     * Wraps a single HomeNewsModelView, delivered through UpdateHomeNewsSubscriber's onEvent.
     */
    public UpdateHomeNewsEvent(HomeNewsModelView homeNewsModelView) {
        mHomeNewsModelView = homeNewsModelView;
    }

    public HomeNewsModelView getHomeNewsModelView() {
        return mHomeNewsModelView;
    }
}
