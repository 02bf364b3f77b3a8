/*
 * Groups a list of live-match entries under a date label, unlike the other model views it is not
 * Parcelable. The date is only set by setter: neither constructor takes it.
 */
package com.obvara.android.apps.model.modelview;

import java.util.ArrayList;

public class LiveMatchesGroupedByDateModelView {

    private String date;
    private ArrayList<LiveMatchesModelView> liveMatchesModelViewList;

    public LiveMatchesGroupedByDateModelView() {
    }

    public LiveMatchesGroupedByDateModelView(ArrayList<LiveMatchesModelView> liveMatchesModelViewList) {
        this.liveMatchesModelViewList = liveMatchesModelViewList;
    }

    public ArrayList<LiveMatchesModelView> getLiveMatchesModelViewList() {
        return liveMatchesModelViewList;
    }

    public void setLiveMatchesModelViewList(ArrayList<LiveMatchesModelView> liveMatchesModelViewList) {
        this.liveMatchesModelViewList = liveMatchesModelViewList;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
