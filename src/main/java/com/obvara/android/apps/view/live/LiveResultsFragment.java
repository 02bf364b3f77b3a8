/*
 * Builds the live screen's shell: a toolbar whose back arrow finishes the activity, a
 * swipe-to-refresh wrapper, and a tab strip over a ViewPager backed by LivePageAdapter. It also
 * declares the callback interfaces the live screens use to pass data, clicks and date changes
 * between the host, the pager adapter and the tab fragments. The host must implement
 * OnRefreshDataListener. The adapter, data-change and match-click listeners must be set before the
 * view is created, because onViewCreated is the only place they are read and forwarded.
 */
package com.obvara.android.apps.view.live;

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

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.LiveMatchesModelView;
import com.obvara.android.apps.view.adapter.LivePageAdapter;
import com.obvara.android.apps.view.mynews.MyNewsFavouriteSportFragment;
import com.obvara.android.apps.view.toolbar.CDSToolbar;

import java.util.ArrayList;

public class LiveResultsFragment extends Fragment implements ViewPager.OnPageChangeListener {
  public static final String TAG = LiveResultsFragment.class.getSimpleName();
  /**
   * Prefixed with TAG so the key is unique to this fragment's arguments.
   */
  private static final String BUNDLE_KEY_PRIORITY = TAG + "BUNDLE_KEY_PRIORITY";

  private TabLayout mTabLayout;
  private ViewPager mViewPager;
  private SwipeRefreshLayout mSwipeRefreshLayout;
  private NestedScrollView nestedScroll;
  /**
   * The host activity, cast once it is confirmed to implement OnRefreshDataListener.
   */
  private OnRefreshDataListener mCallback;
  /**
   * Index of the tab selected when the pager is built.
   */
  private int priority;
  private OnDataHasChangedListener dataListener;

  private LivePageAdapter mTabAdapter;

  private OnMatchClickListener matchClickListener;
  private CDSToolbar mToolbar;

  public interface OnDataHasChangedListener {
    void onDataChanged(long timestamp);
  }

  public interface OnMatchClickListener {
    void onMatchClicked(
        String matchId, String contestId,
        String homeId, String homeLabel,
        String awayId, String awayLabel,
        String status);
  }

  public interface OnAdapterCreated {
    void onAdapterCreated(LivePageAdapter adapter);
  }

  public interface OnRefreshDataListener {
    void onRefresh();
  }

  public interface DataCommunicatorToPagerForRealTime {
    void passDataToRealTimeFragment(ArrayList<LiveMatchesModelView> results);
  }

  public interface DataCommunicatorToPagerAllTime {
    void passDataToAllTimeFragment(ArrayList<LiveMatchesModelView> results);
  }

  private OnAdapterCreated listener;

  public static LiveResultsFragment newInstance(int priority) {

    Bundle b = new Bundle();

    LiveResultsFragment fragment = new LiveResultsFragment();
    b.putInt(BUNDLE_KEY_PRIORITY, priority);
    fragment.setArguments(b);
    return fragment;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    // Throws if the host does not implement the refresh callback, so mCallback is only assigned
    // once this check passes.
    if (!(getActivity() instanceof OnRefreshDataListener)) {
      throw new IllegalAttachedActivity(
          getActivity().getClass(),
          getClass(),
          MyNewsFavouriteSportFragment.FavoriteSportsFragmentCallback.class
      );
    }

    mCallback = OnRefreshDataListener.class.cast(getActivity());
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_live_results, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    // newInstance always stores the key; the fallback covers instances built another way and opens
    // the real-time tab.
    if (getArguments().containsKey(BUNDLE_KEY_PRIORITY)) {
      priority = getArguments().getInt(BUNDLE_KEY_PRIORITY);
    } else {
      priority = LiveViewModel.TAB_LIVE_CURRENT;
    }

    mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.live_refresh_layout);
    mToolbar = (CDSToolbar) view.findViewById(R.id.toolbar);
    mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {

        // The spinner is hidden right after the request is made, without waiting for any data to
        // arrive.
        mCallback.onRefresh();
        mSwipeRefreshLayout.setRefreshing(false);
      }
    });

    mToolbar.init(ContextCompat.getDrawable(getActivity(), R.drawable.left_arrow),
        null, "Live", null);
    mToolbar.setToolbarTitleFont(R.font.gibson_regular);

    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        getActivity().finish();
      }
    });

    mTabLayout = TabLayout.class.cast(view.findViewById(R.id.live_tab_layout));
    mViewPager = ViewPager.class.cast(view.findViewById(R.id.live_view_pager));

    nestedScroll = NestedScrollView.class.cast(view.findViewById(R.id.live_nested_scroll));
    // Stretches the scroll content to the viewport height so the pager is not collapsed inside the
    // scroll view.
    nestedScroll.setFillViewport(true);

    // Keeps up to two pages on each side of the current one alive, so tab fragments are not
    // destroyed when the user swipes away from them.
    mViewPager.setOffscreenPageLimit(2);
    mViewPager.addOnPageChangeListener(this);

    ArrayList<DataCommunicatorToPagerForRealTime> holder = new ArrayList<>();

    // Uses the child fragment manager, so the tab fragments belong to this fragment.
    mTabAdapter = new LivePageAdapter(getChildFragmentManager(), getActivity());

    mViewPager.setAdapter(mTabAdapter);

    // Runs on every view creation, so a recreated view hands the host a new adapter.
    if (listener != null) {
      listener.onAdapterCreated(mTabAdapter);
    }

    // Tabs are created from the adapter's pages, so this must follow setAdapter.
    mTabLayout.setupWithViewPager(mViewPager);
    // With LiveViewModel's constants, 0 opens the real-time tab and 1 the all-time tab.
    mViewPager.setCurrentItem(priority);

    // Forwards whatever listeners were set by now; a setter called after this point does not reach
    // the adapter.
    mTabAdapter.setDataHasChangedListener(dataListener);
    mTabAdapter.setOnMatchClickListener(matchClickListener);
  }

  public void setOnAdapterCreatedListener(OnAdapterCreated listener) {

    this.listener = listener;
  }


  public void setOnDataHasChanged(OnDataHasChangedListener listener) {
    this.dataListener = listener;
  }

  public void setOnMatchClickListener(OnMatchClickListener trackingClick) {
    this.matchClickListener = trackingClick;
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {


  }

  @Override public void onPageScrollStateChanged(int state) {

  }
}
