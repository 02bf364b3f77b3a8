/*
 * Supplies three match-detail pages: commentary, lineup, and a web page of statistics. getItem
 * builds each fragment once from the current mData and caches it, and instantiateItem captures
 * fragments restored without getItem. setData should run before the pages are built, because mData
 * is read only when a fragment is first made. Later updates go through setMatchUpdatedData, which
 * pushes the new detail into fragments that already exist.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.match.MatchCommentaryFragment;
import com.obvara.android.apps.view.match.MatchLineupFragment;
import com.obvara.android.apps.view.match.MatchWebviewFragment;

/**
 * Pager for match fragments.
 */

public class MatchPagerAdapter extends FragmentStatePagerAdapter {

    private MatchDetailModelView mData;
    private Context mContext;
    private MatchCommentaryFragment matchCommentaryFragment;
    private MatchLineupFragment matchLineupFragment;
    private MatchWebviewFragment matchWebviewFragment;

    public MatchPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Built from whatever mData holds at this moment, which is null if setData has not
                // run yet.
                if (matchCommentaryFragment == null) {
                    matchCommentaryFragment = MatchCommentaryFragment.newInstance(mData);
                }
                return matchCommentaryFragment;
            case 1:
                if (matchLineupFragment == null) {
                    // The lineup fragment gets the data only when both team schemas are non-empty;
                    // otherwise the no-argument factory is used. equals is called on each schema,
                    // so neither may be null once mData is set.
                    if ((mData != null &&
                            (!mData.getAwayTeam().getTeamSchema().equals("")
                                    && !mData.getHomeTeam().getTeamSchema().equals("")))) {
                        matchLineupFragment = MatchLineupFragment.newInstance(mData);
                    } else {
                        matchLineupFragment = MatchLineupFragment.newInstance();
                    }
                }
                return matchLineupFragment;
            case 2:
                if (matchWebviewFragment == null) {
                    // A statistics URL is built from the match and competition ids only when mData
                    // has a non-empty match id; otherwise the fragment receives null.
                    matchWebviewFragment = MatchWebviewFragment.newInstance((mData != null
                            && Utils.isNotEmpty(mData.getMatchId()))
                            ? ConfigProvider.getUrlMatchStatistics(mData.getMatchId(), mData.getCompetitionId()) : null);
                }
                return matchWebviewFragment;
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Restored fragments do not pass through getItem, so keep the cached fields in step here.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof MatchCommentaryFragment) {
            matchCommentaryFragment = (MatchCommentaryFragment) fragment;
        } else if (fragment instanceof MatchLineupFragment) {
            matchLineupFragment = (MatchLineupFragment) fragment;
        } else if (fragment instanceof MatchWebviewFragment) {
            matchWebviewFragment = (MatchWebviewFragment) fragment;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position other than 0 and 1 falls to the statistics title, and that includes
        // position 2.
        switch (position) {
            case 0:
                return mContext.getString(R.string.match_result_tab_news);
            case 1:
                return mContext.getString(R.string.match_result_tab_schema);
            default:
                return mContext.getString(R.string.match_result_tab_statistics);
        }
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the cases in getItem.
        return 3;
    }

    /**
     * getItem keeps returning the cached fragments, so pages that are already built keep the data
     * they were created with. Use setMatchUpdatedData to refresh those pages.
     */
    public void setData(MatchDetailModelView data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * data must not be null, and its schemas must not be null. Commentary is updated only when the
     * lineup fragment also exists, because that check is nested inside. The lineup itself is
     * updated only when both schemas are non-empty.
     */
    public void setMatchUpdatedData(MatchDetailModelView data) {
        if (matchLineupFragment != null) {
            if (!data.getAwayTeam().getTeamSchema().equals("") && !data.getHomeTeam().getTeamSchema().equals("")) {
                matchLineupFragment.setData(data);
            }
            if (matchCommentaryFragment != null) {
                matchCommentaryFragment.setData(data);
            }
        }
        notifyDataSetChanged();
    }
}
