/*
 * Supplies the two pages of a scores pager: results at position 0 and standings at position 1.
 * Each page is either a native fragment fed with data or a web-view fragment loading a URL, and
 * the constructor chosen fixes which kind. Fragments are cached in fields. getItem creates them
 * lazily, and instantiateItem re-captures restored ones so they get the listener and data too. The
 * data setters keep the data for later getItem calls and also push it to any fragment that already
 * exists.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.ResultsMatchesOnDateModelView;
import com.obvara.android.apps.model.modelview.StandingsModelView;
import com.obvara.android.apps.view.live.LiveResultsFragment;
import com.obvara.android.apps.view.scores.ScoresFootballResultsFragment;
import com.obvara.android.apps.view.scores.ScoresResultsFragment;
import com.obvara.android.apps.view.scores.ScoresStandingsFragment;
import com.obvara.android.apps.view.scores.ScoresWebviewFragment;

import java.util.ArrayList;

public class ScoresPagerAdapter extends FragmentStatePagerAdapter implements ScoresFootballResultsFragment.OnNotifyPageHasChangedToFragmentsListener{

    private Context mContext;

    public interface DataCommunicatorForStandings {
        public  void onStandingsAvailable(ArrayList<StandingsModelView> data, String name);
    }

    public interface DataCommunicatorForMatches {
        public void onMatchesAvailable(ArrayList<ResultsMatchesOnDateModelView> data);
    }

    /**
     * Contract for pages that can return to their top; notifyPageHasChanged calls scrollToTheTop
     * on the web-view pages.
     */
    public interface ScrollMeToTop{
        public void scrollToTheTop();
    }

    /**
     * Set only by the URL constructor; it makes both positions use web-view pages instead of
     * native fragments.
     */
    private boolean isNotNative = false;
    /**
     * Starts as an empty list, so a standings page created before setStandingsData still receives
     * a non-null list.
     */
    private ArrayList<StandingsModelView> mStandingsData = new ArrayList<>();
    /**
     * Null until setMatches is called; matches are pushed to the results fragment only once this
     * is set.
     */
    private ArrayList<ResultsMatchesOnDateModelView> mMatches;
    private ScoresResultsFragment mResultfragment;
    private LiveResultsFragment.OnMatchClickListener listener;

    private ScoresStandingsFragment mStandingFragment;
    private ScoresWebviewFragment mStandingsWebviewFragment;
    private ScoresWebviewFragment mResusltWebviewFragment;

    private String standingsUrl;
    private String resultUrl;

    public ScoresPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }
    public ScoresPagerAdapter(FragmentManager fm, Context context, String standingsUrl, String resultUrl) {
        super(fm);
        mContext = context;
        this.resultUrl = resultUrl;
        this.standingsUrl = standingsUrl;
        isNotNative = true;
    }

    @Override
    public void notifyPageHasChanged(int index) {
        // Index 1 scrolls the results web view and index 0 scrolls the standings web view. Native
        // pages and web views not yet created are left alone.
        if(index ==1 && mResusltWebviewFragment != null) {
            mResusltWebviewFragment.scrollToTheTop();
        }else if(index == 0 && mStandingsWebviewFragment !=null){
            mStandingsWebviewFragment.scrollToTheTop();
        }
    }

    /**
     * FragmentStatePagerAdapter calls this only when it holds no fragment for the position. The
     * cached fields make repeated calls return the same instance, and the results page is handed
     * the current matches on every call.
     */
    @Override
    public Fragment getItem(int position) {

        switch (position){
            case 0:
                if(isNotNative) {
                    if (mResusltWebviewFragment == null)
                        mResusltWebviewFragment = ScoresWebviewFragment.newInstance(resultUrl);
                    return mResusltWebviewFragment;
                }
                if(mResultfragment == null) {
                    mResultfragment = ScoresResultsFragment.newInstance();
                    // The listener is attached only when the fragment is created here or captured
                    // in instantiateItem; a listener set later does not reach an existing
                    // fragment.
                    mResultfragment.setOnMatchClickListener(listener);
                }

                if(mMatches != null) {
                    mResultfragment.onMatchesAvailable(mMatches);
                }

                return mResultfragment;
            case 1:
                if(isNotNative){
                    if(mStandingsWebviewFragment == null) {
                        mStandingsWebviewFragment = ScoresWebviewFragment.newInstance(standingsUrl);
                    }
                    return mStandingsWebviewFragment;
                }

               if(mStandingFragment == null)
                    mStandingFragment = ScoresStandingsFragment.newInstance(mStandingsData);
                return mStandingFragment;

            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Restored fragments do not pass through getItem, so keep the cached fields in step here.
        Object item = super.instantiateItem(container, position);
        // The identity check stops the listener and matches being sent again to the fragment
        // already cached. Both web-view pages share one class, so they are told apart by position.
        if (item instanceof ScoresResultsFragment && item != mResultfragment) {
            mResultfragment = (ScoresResultsFragment) item;
            mResultfragment.setOnMatchClickListener(listener);
            if (mMatches != null) {
                mResultfragment.onMatchesAvailable(mMatches);
            }
        } else if (item instanceof ScoresStandingsFragment) {
            mStandingFragment = (ScoresStandingsFragment) item;
        } else if (item instanceof ScoresWebviewFragment) {
            if (position == 0) {
                mResusltWebviewFragment = (ScoresWebviewFragment) item;
            } else {
                mStandingsWebviewFragment = (ScoresWebviewFragment) item;
            }
        }
        return item;
    }

    @Override
    public int getCount() {
        // Two pages in both modes; getItem and getPageTitle return null for any other position.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return mContext.getString(R.string.scores_results);
            case 1:
                return mContext.getString(R.string.scores_rank);
            default:
                return null;
        }
    }

    public void setStandingsData(ArrayList<StandingsModelView> data, String competitionName){
        mStandingsData = data;
        // The standings fragment may not be created yet; it then picks up mStandingsData in getItem
        if(mStandingFragment != null)
            mStandingFragment.onStandingsAvailable(mStandingsData, competitionName);
        // getItemPosition is not overridden here, so this does not recreate pages; content changes
        // reach the page through the fragment callback above.
        notifyDataSetChanged();
    }

    public void setMatches(ArrayList<ResultsMatchesOnDateModelView> data){
        mMatches = data;
        notifyDataSetChanged();
        // The results fragment may not be created yet
        if(mResultfragment != null)
            mResultfragment.onMatchesAvailable(mMatches);
    }

    public void setOnMatchClickListener(LiveResultsFragment.OnMatchClickListener listener){
        this.listener = listener;
    }

    /**
     * Needs URL mode with both pages already created, because it calls refresh on both cached
     * web-view fragments.
     */
    public void refreshUrl() {
        mResusltWebviewFragment.refresh();
        mStandingsWebviewFragment.refresh();
    }

}
