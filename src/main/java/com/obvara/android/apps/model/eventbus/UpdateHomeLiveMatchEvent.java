package com.obvara.android.apps.model.eventbus;

import com.obvara.android.apps.model.modelview.LiveMatchModelView;

import java.util.ArrayList;

/**
 * This class represent the event bus update home live match model mode
 */
public class UpdateHomeLiveMatchEvent {
    private ArrayList<LiveMatchModelView> mLiveMatchModelViews;

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list are seen
     * by subscribers.
     */
    public UpdateHomeLiveMatchEvent(ArrayList<LiveMatchModelView> liveMatchModelViews) {
        mLiveMatchModelViews = liveMatchModelViews;
    }

    public ArrayList<LiveMatchModelView> getLiveMatchModelViews() {
        return mLiveMatchModelViews;
    }
}
