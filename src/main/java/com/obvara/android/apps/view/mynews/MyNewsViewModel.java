/*
 * Holds the index of the tab currently shown and two tracking flags, set and read through plain
 * accessors with no other logic.
 */
package com.obvara.android.apps.view.mynews;

import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

public class MyNewsViewModel implements IMVPViewModel {

    /**
     * Defaults to 0, and both flags default to false, until the setters are called.
     */
    private int currentTabShowed;
    private boolean trackMyNews;
    private boolean trackSpecificTeam;

    public int getCurrentTabShowed() {
        return currentTabShowed;
    }

    public void setCurrentTabShowed(int currentTabShowed) {
        this.currentTabShowed = currentTabShowed;
    }

    public void setTrackMyNews(boolean trackMyNews) {
        this.trackMyNews = trackMyNews;
    }

    public void setTrackSpecificTeam(boolean trackSpecificTeam) {
        this.trackSpecificTeam = trackSpecificTeam;
    }

    public boolean trackMyNews() {
        return trackMyNews;
    }

    public boolean trackSpecificTeam() {
        return trackSpecificTeam;
    }
}
