/*
 * Shows one competition's results screen: a toolbar, a day selector with previous and next arrows,
 * and a tab pager. The pager's pages are native lists, or web pages when both URLs are given. The
 * host activity must implement IScoresFootballResultsFragment. Arrow taps, pull-to-refresh and the
 * first load are forwarded to it, and it pushes matches, the day label and arrow hiding back
 * through the public methods. onViewCreated reads the arguments and builds the pager before
 * onActivityCreated runs, so the native or web choice is settled when the first refresh is
 * requested.
 */
package com.obvara.android.apps.view.scores;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.ResultsMatchesOnDateModelView;
import com.obvara.android.apps.view.adapter.ScoresPagerAdapter;
import com.obvara.android.apps.view.live.LiveResultsFragment;
import com.obvara.android.apps.view.toolbar.CDSToolbar;

import java.util.ArrayList;

public class ScoresFootballResultsFragment extends Fragment implements ViewPager.OnPageChangeListener
{

    public static final String TAG = "ScoresFootballResultsFragment";

    private static final String ARGS_COMPETITION_ID = "ARGS_COMPETITION_ID";
    private static final String ARGS_LABEL = "ARGS_LABEL";
    private static final String ARGS_RESULTS_WEB = "ScoresResultsFragment.ARGS_RESULTS_WEB";
    private static final String ARGS_STANDINGS_WEB = "ScoresResultsFragment.ARGS_STANDINGS_WEB";
    private static final String ARGS_SELECT_TAB_INDEX = "ScoresResultsFragment.ARGS_SELECT_TAB_INDEX";

    private IScoresFootballResultsFragment mCallback;

    private String mCompetitionId;
    private String label;
    private String resultUrl;
    private String standingUrl;
    private int tabIndex;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private CDSToolbar mToolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ScoresPagerAdapter mTabAdapter;
    /**
     * True when the pager uses web pages; it is set in onViewCreated and then turns off refresh,
     * the day selector and native reloads.
     */
    private boolean isNotNative = false;
    /**
     * Last non-empty match list, kept so that a pager built later can be filled with it.
     */
    private ArrayList<ResultsMatchesOnDateModelView> mMatches;

    private TextView dayView;
    private View daySelector;
    private View nextDay;
    private View prevDay;
    private NestedScrollView nestedScroll;
    private LiveResultsFragment.OnMatchClickListener matchClickListener;
    /**
     * Sets only the competition id and label; the other arguments fall back to their defaults, tab
     * 0 and no URLs, so the screen is native.
     */
    public static ScoresFootballResultsFragment newInstance(String competitionId,String label)
    {
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_COMPETITION_ID, competitionId);
        bundle.putString(ARGS_LABEL,label);
        ScoresFootballResultsFragment fragment = new ScoresFootballResultsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    public static ScoresFootballResultsFragment newInstance(String competitionId, String label, String resultsUrl, String standingsUrl,int tabIndex)
    {
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_COMPETITION_ID, competitionId);
        bundle.putString(ARGS_LABEL,label);
        bundle.putString(ARGS_RESULTS_WEB, resultsUrl);
        bundle.putString(ARGS_STANDINGS_WEB, standingsUrl);
        bundle.putInt(ARGS_SELECT_TAB_INDEX, tabIndex);
        ScoresFootballResultsFragment fragment = new ScoresFootballResultsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_football_results, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if(!(getActivity() instanceof IScoresFootballResultsFragment))
        {
            throw new IllegalAttachedActivity(getActivity().getClass(),getClass(), IScoresFootballResultsFragment.class);
        }

        mCallback = IScoresFootballResultsFragment.class.cast(getActivity());

        // Native screens ask the activity for their first standings and matches here; web screens
        // only hide the day selector.
        if (!isNotNative) {
            mCallback.refreshNativeData();
        } else {
            daySelector.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // tabIndex defaults to 0 and the URLs to null when the arguments lack them; the
        // competition id is required, and its absence throws.
        mCompetitionId = getArguments().getString(ARGS_COMPETITION_ID);
        label = getArguments().getString(ARGS_LABEL);
        tabIndex = getArguments().getInt(ARGS_SELECT_TAB_INDEX,0);
        resultUrl = getArguments().getString(ARGS_RESULTS_WEB,null);
        standingUrl = getArguments().getString(ARGS_STANDINGS_WEB,null);
        if(mCompetitionId == null)
        {
            throw new IllegalArgumentException("COMPETITION_ID not provided");
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mToolbar = (CDSToolbar) view.findViewById(R.id.toolbar);

        mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Web screens have refresh disabled, so only native ones reload; the spinner is
                // stopped at once rather than when data arrives.
                if (!isNotNative) {
                    mCallback.refreshNativeData();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mToolbar.init(ContextCompat.getDrawable(getActivity(), R.drawable.left_arrow), null, label, null);
        mToolbar.setToolbarTitleFont(R.font.gibson_regular);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Goes through the activity's onBackPressed, so the presenter decides what
                // happens, as with the hardware back key.
                getActivity().onBackPressed();
            }
        });


        mTabLayout = TabLayout.class.cast(view.findViewById(R.id.scores_tab_layout));
        mViewPager = ViewPager.class.cast(view.findViewById(R.id.scores_view_pager));
        nestedScroll = NestedScrollView.class.cast(view.findViewById(R.id.scores_nested_scroll));

        dayView = TextView.class.cast(view.findViewById(R.id.scores_day_centered_date));
        nextDay = view.findViewById(R.id.scores_day_right_arrow);
        nextDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mCallback.onNextDayButtonClick();
                // Clearing the flag lets the next setNewMaches show the previous-day arrow again.
                isDayOneReached = false;
            }
        });
        prevDay = view.findViewById(R.id.scores_day_left_arrow);
        prevDay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mCallback.onPrevDayButtonClick();
            }
        });
        daySelector = view.findViewById(R.id.scores_day_selector);

        nestedScroll.setFillViewport(true);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);

        // Both URLs must be present for web mode; if either is null, the native adapter is used.
        if((standingUrl != null) && (resultUrl != null)){
            mTabAdapter = new ScoresPagerAdapter(getChildFragmentManager(), getActivity(),standingUrl,resultUrl);
            isNotNative = true;
            mSwipeRefreshLayout.setEnabled(false);
            mSwipeRefreshLayout.setRefreshing(false);
        }

        else {
            mTabAdapter = new ScoresPagerAdapter(getChildFragmentManager(), getActivity());
            mSwipeRefreshLayout.setEnabled(true);
        }

        // mTabAdapter is always non-null at this point; the listener is present only when it was
        // set before the view was built.
        if (mTabAdapter != null && matchClickListener != null) {
            mTabAdapter.setOnMatchClickListener(matchClickListener);
        }
        mViewPager.setAdapter(mTabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        if(mMatches != null) {
            mTabAdapter.setMatches(mMatches);
        }
        // Selects the tab the arguments asked for; tabIndex must be a position the adapter has.
        mTabLayout.getTabAt(tabIndex).select();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (!isNotNative) {
            // In native mode the day selector is hidden on page position 1 and shown on every
            // other page; in web mode the adapter is told which page is now shown.
            if (position == 1) {
                daySelector.setVisibility(View.GONE);
            } else {
                daySelector.setVisibility(View.VISIBLE);
            }
        }
        else if (mTabAdapter != null){
            mTabAdapter.notifyPageHasChanged(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // Pull-to-refresh is on only while the pager is idle, so dragging between tabs does not
        // start a refresh; toggleRefreshing ignores this in web mode.
        toggleRefreshing(state == ViewPager.SCROLL_STATE_IDLE);
    }

    public void hideBackArrow()
    {
        // Also sets isDayOneReached so later match updates leave this arrow hidden until the
        // next-day arrow is tapped.
        prevDay.setVisibility(View.INVISIBLE);
        isDayOneReached = true;
    }
    public void hideNextArrow()
    {
        nextDay.setVisibility(View.INVISIBLE);
    }
    /**
     * True from hideBackArrow until the next-day arrow is tapped; while it is true, setNewMaches
     * does not show the previous-day arrow.
     */
    private boolean isDayOneReached;
    public void setNewMaches(ArrayList<ResultsMatchesOnDateModelView> matches)
    {
        // A null or empty list turns off pull-to-refresh and changes nothing else: the kept
        // matches, pager contents and arrows stay as they were.
        if(matches == null || matches.size() == 0){
            if(mSwipeRefreshLayout != null)
            {
                mSwipeRefreshLayout.setEnabled(false);
            }
            return;
        }

        if(mSwipeRefreshLayout != null)
        {
            mSwipeRefreshLayout.setEnabled(true);
        }

        // Matches can come before the view exists (Scores opened from a news button); the view
        // takes the kept ones when it is created.
        if(prevDay != null)
        {
            if(!isDayOneReached) {
                prevDay.setVisibility(View.VISIBLE);
            }
            nextDay.setVisibility(View.VISIBLE);
        }

        if (mTabAdapter != null) {
            mTabAdapter.setMatches(matches);
        }
        // Stored only for non-empty lists, each of which replaces the earlier one.
        mMatches = matches;
    }

    public void toggleRefreshing(boolean enabled)
    {
        // Has no effect before the view exists or on web screens, whose refresh stays off.
        if(mSwipeRefreshLayout != null && !isNotNative)
        {
            mSwipeRefreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Must be called before the view is built to reach the adapter; a later call only updates the
     * field.
     */
    public void setOnMatchClickListener(LiveResultsFragment.OnMatchClickListener matchClickListener)
    {
        this.matchClickListener = matchClickListener;
    }

    public ScoresPagerAdapter getTabAdapter()
    {
        return mTabAdapter;
    }

    public interface OnNotifyPageHasChangedToFragmentsListener
    {
        void notifyPageHasChanged(int position);
    }

    public interface Refreshable
    {
        void refresh();
    }

    /**
     * Implemented by the host activity; ScoresActivity implements refreshNativeData by reloading
     * both standings and matches.
     */
    public interface IScoresFootballResultsFragment{
        void loadStandings();
        void onNextDayButtonClick();
        void onPrevDayButtonClick();
        void refreshNativeData();
    }

    public boolean isNotNative()
    {
        return isNotNative;
    }

    public void setMatchDayLabel(String title)
    {
        // Ignored until the view exists; a label sent earlier is not kept.
        if(dayView != null) {
            dayView.setText(title);
        }
    }
}
