/*
 * Shows a league standings table whose first rows come from the fragment arguments and whose later
 * updates come through onStandingsAvailable. newInstance places the list in the arguments bundle
 * as parcelables, so it is still there when the system recreates the fragment. onCreateView reads
 * the list back and builds the adapter, and onStandingsAvailable needs that adapter to exist.
 */
package com.obvara.android.apps.view.scores;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.StandingsModelView;
import com.obvara.android.apps.view.adapter.ScoresPagerAdapter;
import com.obvara.android.apps.view.adapter.StandingsAdapter;

import java.util.ArrayList;

public class ScoresStandingsFragment extends Fragment implements ScoresPagerAdapter.DataCommunicatorForStandings
{
    private static final String ARGS_STANDINGS = "ScoresStandingsFragment.ARGS_STANDINGS";

    /**
     * Created in onCreateView; stays null until then.
     */
    private StandingsAdapter mAdapter;

    public static ScoresStandingsFragment newInstance(@NonNull ArrayList<StandingsModelView> list)
    {
        ScoresStandingsFragment scoresStandingsFragment = new ScoresStandingsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARGS_STANDINGS, list);
        scoresStandingsFragment.setArguments(bundle);

        return scoresStandingsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_standings, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.score_standings_recyclerView);
        ArrayList<StandingsModelView> standings = getArguments()
                .getParcelableArrayList(ARGS_STANDINGS);

        // A fragment built without the standings argument, for example through the no-argument
        // constructor, fails here rather than showing an empty table.
        if(standings == null)
        {
            throw new IllegalArgumentException("Standing list not available as argument");
        }

        mAdapter = new StandingsAdapter(getContext(), standings);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return rootView;
    }

    @Override
    public void onStandingsAvailable(ArrayList<StandingsModelView> standings, String competitionName)
    {
        // Assumes onCreateView has already run; before that mAdapter is null.
        mAdapter.setStandings(standings, competitionName);
    }
}
