/*
 * Event bus callback notified when the login state changes.
 */
package com.obvara.android.apps.model.eventbus;

public interface UpdateLoginStateSubscriber {
    void onEvent(UpdateLoginStateEvent updateLoginStateEvent);
}
