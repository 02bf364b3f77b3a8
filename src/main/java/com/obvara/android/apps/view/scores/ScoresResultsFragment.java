/*
 * Shows a vertical list of match results grouped by date, fed by a pager adapter through
 * onMatchesAvailable. Matches can arrive before or after the view exists: the list is always
 * stored in mMatchesList, and it reaches the adapter either at once (adapter already built) or
 * later in onCreateView. The match click listener is only copied into the adapter when
 * onCreateView builds it, so setOnMatchClickListener must be called before the view is created to
 * have an effect.
 */
package com.obvara.android.apps.view.scores;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.ResultsMatchesOnDateModelView;
import com.obvara.android.apps.view.adapter.ScoreResultMatchesAdapter;
import com.obvara.android.apps.view.adapter.ScoresPagerAdapter;
import com.obvara.android.apps.view.live.LiveResultsFragment;

import java.util.ArrayList;

public class ScoresResultsFragment extends Fragment implements ScoresPagerAdapter.DataCommunicatorForMatches
{
    public static final String TAG = ScoresResultsFragment.class.getCanonicalName();

    private RecyclerView matchList;
    private ScoreResultMatchesAdapter scoreResultMatchesAdapter;
    /**
     * Kept here until onCreateView hands it to a new adapter; changing it afterwards does not
     * reach an existing adapter.
     */
    private LiveResultsFragment.OnMatchClickListener listener;

    /**
     * Latest matches received; may be null if onCreateView runs before any data arrives, and that
     * null is then passed to the adapter.
     */
    private ArrayList<ResultsMatchesOnDateModelView> mMatchesList;

    public ScoresResultsFragment()
    {

    }

    public static ScoresResultsFragment newInstance()
    {
        // The arguments bundle is empty; newInstance takes no inputs.
        Bundle args = new Bundle();
        ScoresResultsFragment fragment = new ScoresResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_results, container, false);

        matchList = (RecyclerView) view.findViewById(R.id.results_data_list);
        matchList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false));

        scoreResultMatchesAdapter = new ScoreResultMatchesAdapter(getActivity());
        scoreResultMatchesAdapter.setOnMatchClickListener(listener);
        matchList.setAdapter(scoreResultMatchesAdapter);
        // Applies matches that arrived before the view existed, so early data is not lost.
        scoreResultMatchesAdapter.setMatches(mMatchesList);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onMatchesAvailable(ArrayList<ResultsMatchesOnDateModelView> matches)
    {
        mMatchesList = matches;

        // The adapter is null until onCreateView has run; in that case the list is only stored and
        // applied later.
        if(scoreResultMatchesAdapter != null)
        {
            scoreResultMatchesAdapter.setMatches(mMatchesList);
            scoreResultMatchesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callback for passing a new day, as a string, to whoever handles day changes.
     */
    public interface OnDayHasChangedListener
    {
        void setDataForThisDay(String newDay);
    }

    public void setOnMatchClickListener(LiveResultsFragment.OnMatchClickListener listener)
    {
        this.listener = listener;
    }
}
