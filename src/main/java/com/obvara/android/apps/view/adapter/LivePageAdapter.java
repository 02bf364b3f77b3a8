/*
 * Supplies the two pages of a tabbed pager: real-time results at position 0 and all-time results
 * at position 1, with titles taken from string resources. It keeps a reference to each fragment,
 * whether created in getItem or restored through instantiateItem, and gives that fragment the
 * current listeners. The same references let the passDataTo methods forward new data lists to
 * whichever fragments exist. Both listeners are read when a page is created or restored, so they
 * should be set before the pager builds its pages.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.LiveMatchesModelView;
import com.obvara.android.apps.view.live.LiveResultsAllTimeFragment;
import com.obvara.android.apps.view.live.LiveResultsFragment;
import com.obvara.android.apps.view.live.LiveResultsRealTimeFragment;

import java.util.ArrayList;

public class LivePageAdapter extends FragmentStatePagerAdapter
        implements LiveResultsFragment.DataCommunicatorToPagerForRealTime, LiveResultsFragment.DataCommunicatorToPagerAllTime {

    /**
     * Handed to both fragments when they are created or restored.
     */
    private LiveResultsFragment.OnMatchClickListener matchClickListener;
    /**
     * Only the all-time fragment receives this listener.
     */
    private LiveResultsFragment.OnDataHasChangedListener listener;
    private LiveResultsRealTimeFragment resultsRealTimeFragment;
    private LiveResultsAllTimeFragment allTimeFragment;
    private Context mContext;

    public LivePageAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                // Reuses the cached fragment, so the pager and the passDataTo forwarders work with
                // the same instance.
                if (resultsRealTimeFragment == null) {
                    resultsRealTimeFragment = LiveResultsRealTimeFragment.newInstance();
                    resultsRealTimeFragment.setOnMatchClickListener(matchClickListener);
                }

                return resultsRealTimeFragment;
            case 1:
                if (allTimeFragment == null) {
                    allTimeFragment = LiveResultsAllTimeFragment.newInstance();
                    allTimeFragment.setOnDataHasChangedListener(listener);
                    allTimeFragment.setOnMatchClickListener(matchClickListener);
                }

                return allTimeFragment;
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super can return a fragment restored from saved state without calling getItem. Capturing
        // it here points the cached field at the fragment actually shown and gives it the current
        // listeners again.
        Object item = super.instantiateItem(container, position);
        if (item instanceof LiveResultsRealTimeFragment) {
            resultsRealTimeFragment = (LiveResultsRealTimeFragment) item;
            resultsRealTimeFragment.setOnMatchClickListener(matchClickListener);
        } else if (item instanceof LiveResultsAllTimeFragment) {
            allTimeFragment = (LiveResultsAllTimeFragment) item;
            allTimeFragment.setOnDataHasChangedListener(listener);
            allTimeFragment.setOnMatchClickListener(matchClickListener);
        }
        return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mContext.getString(R.string.live_tab_real_time_text);
            case 1:
                return mContext.getString(R.string.live_tab_all_text);
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public void passDataToRealTimeFragment(ArrayList<LiveMatchesModelView> data) {
        // Data that arrives before the real-time fragment has been created or restored is dropped,
        // not queued.
        if (resultsRealTimeFragment != null) {
            resultsRealTimeFragment.passDataToRealTimeFragment(data);
        }
    }

    @Override
    public void passDataToAllTimeFragment(ArrayList<LiveMatchesModelView> data) {
        // Data that arrives before the all-time fragment exists is dropped in the same way.
        if (allTimeFragment != null) {
            allTimeFragment.passDataToAllTimeFragment(data);
        }
    }

    /**
     * Only stores the listener. A fragment that already exists receives it the next time
     * instantiateItem runs for that page.
     */
    public void setOnMatchClickListener(LiveResultsFragment.OnMatchClickListener listener) {
        this.matchClickListener = listener;
    }

    public void setDataHasChangedListener(LiveResultsFragment.OnDataHasChangedListener listener) {
        this.listener = listener;
    }


}
