package com.obvara.android.apps.model.eventbus;

/**
 * This interface represent the event bus update home news subscriber
 */
public interface UpdateHomeNewsSubscriber {

    /**
     * Besides news, this interface also receives live match updates and connection errors.
     */
    void onEvent(UpdateHomeLiveMatchEvent updateHomeLiveMatchEvent);

    void onEvent(UpdateHomeNewsEvent updateHomeNewsEvent);

    void onEvent(ConnectionErrorEvent connectionErrorEvent);
}
