/*
 * Event bus callback receiving an updated news item list.
 */
package com.obvara.android.apps.model.eventbus;

public interface UpdateNewsSubscriber {
    void onEvent(UpdateNewsEvent updateNewsEvent);
}
