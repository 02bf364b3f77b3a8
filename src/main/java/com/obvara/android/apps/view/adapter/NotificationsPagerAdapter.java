/*
 * Supplies a two-tab pager, sport notifications at index 0 and team notifications at index 1, for
 * the notifications screen. The lists are kept until a fragment is built. References to the most
 * recently built fragments are kept so refhresViewFromModel can push updates into the fragments
 * that are attached.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.NotificationsCompetitionModelView;
import com.obvara.android.apps.model.modelview.NotificationsSportModelView;
import com.obvara.android.apps.view.notifications.NotificationsSportFragment;
import com.obvara.android.apps.view.notifications.NotificationsTeamFragment;

import java.util.ArrayList;

public class NotificationsPagerAdapter extends FragmentStatePagerAdapter{

    private ArrayList<NotificationsSportModelView> mSportList;
    private ArrayList<NotificationsCompetitionModelView> mTeamList;
    private Context mContext;
    NotificationsSportFragment mSportFragment;
    NotificationsTeamFragment mTeamFragment;

    public NotificationsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Fixed at two; getItem and getPageTitle handle only 0 and 1, and return null for any
        // other position.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                mSportFragment = NotificationsSportFragment.newInstance(mSportList);
                return mSportFragment;
            case 1:
                mTeamFragment = NotificationsTeamFragment.newInstance(mTeamList);
                return mTeamFragment;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mContext.getString(R.string.activity_notifications_tab_sport);
            case 1:
                return mContext.getString(R.string.activity_notifications_tab_team);
        }
        return null;
    }


    /**
     * The list reaches a fragment only when getItem next builds it; fragments that are already
     * attached are updated through refhresViewFromModel.
     */
    public void setSportData(ArrayList<NotificationsSportModelView> mSportList) {
        this.mSportList = mSportList;
        this.notifyDataSetChanged();
    }

    public void setTeamData(ArrayList<NotificationsCompetitionModelView> mTeamList) {
        this.mTeamList = mTeamList;
        this.notifyDataSetChanged();
    }

    /**
     * The fields are null until getItem has run, and isAdded skips fragments that are not attached
     * to an activity.
     */
    public void refhresViewFromModel(){
        if (mSportFragment!=null && mSportFragment.isAdded()){
            mSportFragment.refhresViewFromModel();
        }
        if (mTeamFragment!=null && mTeamFragment.isAdded()){
           mTeamFragment.refhresViewFromModel();
        }
    }
}
