/*
 * Holds the two lists a notifications screen shows, sport entries and competition entries, in a
 * plain view-model container that starts with both lists empty and returns the list objects it
 * stores.
 */
package com.obvara.android.apps.view.notifications;

import com.obvara.android.apps.model.modelview.NotificationsCompetitionModelView;
import com.obvara.android.apps.model.modelview.NotificationsSportModelView;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

import java.util.ArrayList;

public class NotificationsViewModel implements IMVPViewModel
{
    private ArrayList<NotificationsSportModelView> mSports;
    /**
     * Holds competition entries; getTeams and setTeams read and write it.
     */
    private ArrayList<NotificationsCompetitionModelView> mTeams;

    public NotificationsViewModel()
    {
        mSports = new ArrayList<>();
        mTeams = new ArrayList<>();
    }

    public ArrayList<NotificationsSportModelView> getSports()
    {
        return mSports;
    }

    public void setSports(ArrayList<NotificationsSportModelView> sports)
    {
        mSports = sports;
    }

    public ArrayList<NotificationsCompetitionModelView> getTeams()
    {
        return mTeams;
    }

    /**
     * Replaces the stored reference outright, so passing null makes getTeams return null.
     */
    public void setTeams(ArrayList<NotificationsCompetitionModelView> teams)
    {
        mTeams = teams;
    }
}
