/*
 * Shows a day label and a list of matches with expected lineups, filled through
 * ScoreResultMatchesAdapter. The grouped model arrives either as a Parcelable argument, read in
 * onViewCreated, or later through setMatches. Taps go to an OnMatchClickListener, which must be
 * set before onViewCreated because that is the only place it is given to the adapter.
 */
package com.obvara.android.apps.view.expectedlineups;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MatchesWithExpectedLineupsGroudByDayModelView;
import com.obvara.android.apps.view.adapter.ScoreResultMatchesAdapter;
import com.obvara.android.apps.view.live.LiveResultsFragment;

public class ExpectedLineupsListFragment extends Fragment {

  public static final String TAG = ExpectedLineupsListFragment.class.getSimpleName();

  private RecyclerView mMatchesList;
  private TextView mExpectedDay;

  private ScoreResultMatchesAdapter adapter;
  private static final String MATCHES_ARGS = " MATCHES_ARGS";

  private MatchesWithExpectedLineupsGroudByDayModelView model;
  public LiveResultsFragment.OnMatchClickListener onMatchClickListener;

  /**
   * Leaves the arguments empty, so the list starts empty and the day label is not set.
   */
  public static ExpectedLineupsListFragment newInstance() {
    Bundle args = new Bundle();

    ExpectedLineupsListFragment projectMatchesFragment = new ExpectedLineupsListFragment();
    projectMatchesFragment.setArguments(args);

    return projectMatchesFragment;
  }

  public static ExpectedLineupsListFragment newInstance(MatchesWithExpectedLineupsGroudByDayModelView response) {
    Bundle args = new Bundle();

    ExpectedLineupsListFragment projectMatchesFragment = new ExpectedLineupsListFragment();
    args.putParcelable(MATCHES_ARGS, response);
    projectMatchesFragment.setArguments(args);

    return projectMatchesFragment;
  }

  @Override public @Nullable View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_expectedlineups_list, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mExpectedDay = view.findViewById(R.id.expected_day);

    mMatchesList = view.findViewById(R.id.expected_lineups_list);
    mMatchesList.setNestedScrollingEnabled(false);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mMatchesList.setLayoutManager(layoutManager);
    adapter = new ScoreResultMatchesAdapter(getActivity(), false);
    mMatchesList.setAdapter(adapter);


    if (getArguments() != null) {
      model = getArguments().getParcelable(MATCHES_ARGS);
      if (model != null) {
        adapter.setMatchesWithExpectedLineups(model.getLineupsModelViews());
        // The first label always uses the match day, never the round type, followed by the
        // expected_lineup_label string.
        if (model.getMatchDay() != null) {
          mExpectedDay.setText(model.getMatchDay()+getString(R.string.expected_lineup_label));
        }
      }
    }

    adapter.setOnMatchClickListener(onMatchClickListener);
  }

  /**
   * Does nothing until onViewCreated has created the adapter, so a result that arrives earlier is
   * dropped. The label follows the round type: null leaves it unchanged, an empty string shows the
   * match day plus the expected_lineup_label string, and any other value is shown as is.
   */
  public void setMatches(MatchesWithExpectedLineupsGroudByDayModelView response) {
    if (adapter != null) {
      adapter.setMatchesWithExpectedLineups(response.getLineupsModelViews());
      if (response.getRoundType() != null) {
        if (response.getRoundType().equals("")) {
          mExpectedDay.setText(response.getMatchDay()+getString(R.string.expected_lineup_label));
        } else {
          mExpectedDay.setText(response.getRoundType());
        }
      }
    }
  }

  /**
   * Reaches the adapter only if called before onViewCreated; later calls are stored but not passed
   * on.
   */
  public void setOnMatchClickListener(LiveResultsFragment.OnMatchClickListener onMatchClickListener) {
    this.onMatchClickListener = onMatchClickListener;
  }
}
