/*
 * Hosts the live screen. It builds a LiveResultsFragment and wires the fragment's date,
 * match-click and adapter callbacks to the presenter. It keeps the LivePageAdapter the fragment
 * reports, so presenter results can be routed to the real-time or per-day tab. Swipe refreshes
 * arrive through onRefresh, and a loading view is shown or hidden around presenter work. The
 * callbacks are attached before the fragment transaction commits, so they are in place when the
 * fragment builds its pager.
 */
package com.obvara.android.apps.view.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.LiveMatchesModelView;
import com.obvara.android.apps.model.provider.AnalyticsProvider;
import com.obvara.android.apps.presenter.ILivePresenter;
import com.obvara.android.apps.presenter.LivePresenter;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.adapter.LivePageAdapter;
import com.obvara.android.apps.view.match.MatchActivity;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

import java.util.ArrayList;

@MVPPresenterBinder(
    presenter = LivePresenter.class,
    lifecycle = 0
) public class LiveActivity extends AMVPBasePresenterActivity<ILivePresenter> implements ILiveView,
    LiveResultsFragment.OnRefreshDataListener {

  /**
   * Null until the fragment's view is created and reports its adapter; both fill methods
   * dereference it, so they rely on data arriving after that point.
   */
  private LivePageAdapter mPageAdapter;
  private View mProgress;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_live);
    // Defaults to the realtime tab when the view model has no tab to show.

    final LiveResultsFragment layout = LiveResultsFragment.newInstance(
        getPresenter() != null
            && getPresenter().getViewModel() != null ? getPresenter().getViewModel()
            .getTabToShow() : LiveViewModel.TAB_LIVE_CURRENT);

    layout.setOnAdapterCreatedListener(new LiveResultsFragment.OnAdapterCreated() {
      @Override public void onAdapterCreated(LivePageAdapter adapter) {

        mPageAdapter = adapter;
      }
    });
    layout.setOnDataHasChanged(new LiveResultsFragment.OnDataHasChangedListener() {
      @Override public void onDataChanged(long timestamp) {

        getPresenter().retrieveDataFilteredByDate(timestamp);
      }
    });

    layout.setOnMatchClickListener(new LiveResultsFragment.OnMatchClickListener() {
      // contestId is not forwarded; the presenter receives the other six values in the same order.
      @Override public void onMatchClicked(String matchId, String contestId, String homeId,
          String homeLabel, String awayId, String awayLabel, String status) {
        LiveActivity.this.getPresenter()
            .onMatchClicked(matchId, homeId, homeLabel, awayId, awayLabel, status);
      }
    });

    switchFragment(layout, LiveResultsAllTimeFragment.TAG);

    mProgress = this.findViewById(R.id.loading_container);
  }

  private void switchFragment(Fragment fragment, String tag) {

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.live_container, fragment, tag)
        .commit();
  }

  @Override public void fillLiveResults(ArrayList<LiveMatchesModelView> liveResults) {

    mPageAdapter.passDataToRealTimeFragment(liveResults);
  }

  @Override public void fillAllTimeData(ArrayList<LiveMatchesModelView> allTimeResults) {

    mPageAdapter.passDataToAllTimeFragment(allTimeResults);
  }

  /**
   * Same path as a date change in the fragment: the presenter is handed this epoch-millisecond
   * timestamp.
   */
  @Override public void refreshAllTimeData(long timestamp) {

    getPresenter().retrieveDataFilteredByDate(timestamp);
  }

  /**
   * Required by LiveResultsFragment, which rejects any host not implementing it; called when the
   * user swipes to refresh.
   */
  @Override public void onRefresh() {

    getPresenter().refreshData();
  }

  /**
   * The id goes into the extra keyed presenterId, whatever name the interface gives the parameter.
   */
  @Override public void openMatchDetail(String presenterId) {

    final Intent intent = new Intent(getApplicationContext(), MatchActivity.class);
    intent.putExtra("presenterId", presenterId);
    startActivity(intent);
  }

  /**
   * Runs on every resume, so the screen view is tracked and reminders are updated again on return
   * from the match screen opened by openMatchDetail.
   */
  @Override protected void onResume() {

    super.onResume();
    AnalyticsProvider.trackLive(this);

    getPresenter().updateRemindersOnBack();
  }

  @Override public void asyncJobStarted() {
     mProgress.setVisibility(View.VISIBLE);
  }

  @Override public void asyncJobFinished() {
    mProgress.setVisibility(View.GONE);
  }

}
