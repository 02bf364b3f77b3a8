/*
 * Lists the matches that are live now and shows a placeholder when there are none. The pager
 * delivers results through passDataToRealTimeFragment, which refills the list adapter and toggles
 * the placeholder. The match-click listener must be set before the view is created, since only
 * onViewCreated hands it to the adapter.
 */
package com.obvara.android.apps.view.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.LiveMatchesModelView;
import com.obvara.android.apps.view.adapter.ScoreResultMatchesAdapter;

import java.util.ArrayList;

public class LiveResultsRealTimeFragment extends Fragment
    implements LiveResultsFragment.DataCommunicatorToPagerForRealTime {

  private RecyclerView mRecyclerView;
  private ScoreResultMatchesAdapter adapter;
  private LiveResultsFragment.OnMatchClickListener onMatchClickListener;

  /**
   * Placeholder shown when the latest results are empty.
   */
  private View mNothing;

  public static LiveResultsRealTimeFragment newInstance() {

    Bundle b = new Bundle();

    LiveResultsRealTimeFragment fragment = new LiveResultsRealTimeFragment();
    fragment.setArguments(b);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_live_result_real_time, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    mRecyclerView = (RecyclerView) view.findViewById(R.id.live_results_list);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mNothing = view.findViewById(R.id.nothing_to_show);

    adapter = new ScoreResultMatchesAdapter(getActivity(), true);
    mRecyclerView.setAdapter(adapter);

    // Uses whichever listener was stored before the view was created; a later setter call does not
    // reach this adapter.
    adapter.setOnMatchClickListener(onMatchClickListener);
  }

  @Override public void passDataToRealTimeFragment(ArrayList<LiveMatchesModelView> results) {

    // Before onViewCreated the adapter and placeholder are both null, so early results are
    // ignored.
    if (adapter != null) {
      adapter.setLiveMatches(results);
    }

    if (mNothing == null) {
      return;
    }

    // A list of three matches hides the placeholder; an empty list shows it.
    if (results.size() > 0) {
      mNothing.setVisibility(View.GONE);
    } else {
      mNothing.setVisibility(View.VISIBLE);
    }
  }

  public void setOnMatchClickListener(
      LiveResultsFragment.OnMatchClickListener onMatchClickListener) {

    this.onMatchClickListener = onMatchClickListener;
  }
}
