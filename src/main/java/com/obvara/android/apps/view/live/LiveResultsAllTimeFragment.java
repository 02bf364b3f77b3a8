/*
 * Shows the matches for one selected day, with arrows that step the day backward or forward.
 * currentCalendar holds the selected day. Every change updates the centered label and sends the
 * day's epoch-millisecond time to the OnDataHasChangedListener, and the results come back through
 * passDataToAllTimeFragment into the list adapter. On view creation the day starts at the current
 * time, and the first request is sent only if a listener is already set.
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
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.LiveMatchesModelView;
import com.obvara.android.apps.view.adapter.ScoreResultMatchesAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class LiveResultsAllTimeFragment extends Fragment
    implements LiveResultsFragment.DataCommunicatorToPagerAllTime {
  public static final String TAG = LiveResultsAllTimeFragment.class.getName();
  /**
   * Read only in onViewCreated, so it must be set before the view is created to reach the list
   * adapter.
   */
  private LiveResultsFragment.OnMatchClickListener onMatchClickListener;
  private LiveResultsFragment.OnDataHasChangedListener listener;

  private TextView mSwitchingDate;
  private RecyclerView mRecyclerView;
  private ScoreResultMatchesAdapter adapter;
  /**
   * Day as two digits, full month name, four-digit year.
   */
  private String DATE_FORMAT_FOR_PRINTING = "dd MMMM yyyy";
  private String currentDate;
  private Calendar currentCalendar;

  private View rightArrow;
  private View leftArrow;

  public static LiveResultsAllTimeFragment newInstance() {

     Bundle b = new Bundle();

     LiveResultsAllTimeFragment fragment = new LiveResultsAllTimeFragment();
     fragment.setArguments(b);
     return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_live_results_all_time, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    mSwitchingDate = (TextView) view.findViewById(R.id.live_results_all_centered_date);

    leftArrow = view.findViewById(R.id.live_results_all_left_arrow);
    leftArrow.setOnClickListener(leftButtonListener);

    rightArrow = view.findViewById(R.id.live_results_all_right_arrow);
    rightArrow.setOnClickListener(rightButtonListener);

    mRecyclerView = (RecyclerView) view.findViewById(R.id.live_results_list);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new ScoreResultMatchesAdapter(getActivity(), true);
    adapter.setOnMatchClickListener(onMatchClickListener);
    mRecyclerView.setAdapter(adapter);

    // The calendar keeps the current time of day, so every timestamp sent later carries that same
    // clock time, not midnight.
    setCurrentDate(Calendar.getInstance());
  }

  /**
   * Field initializers run at construction, so both arrow listeners exist before onViewCreated
   * attaches them.
   */
  private View.OnClickListener leftButtonListener = new View.OnClickListener() {
    @Override public void onClick(View v) {

      // getPreviousDay changes currentCalendar in place and returns it, so the assignment keeps
      // the same instance.
      currentCalendar = getPreviousDay(currentCalendar);
      mSwitchingDate.setText(fromCalendarToDate(currentCalendar));
      listener.onDataChanged(currentCalendar.getTime().getTime());
    }
  };
  private View.OnClickListener rightButtonListener = new View.OnClickListener() {
    @Override public void onClick(View v) {

      currentCalendar = getNextDay(currentCalendar);
      mSwitchingDate.setText(fromCalendarToDate(currentCalendar));
      listener.onDataChanged(currentCalendar.getTime().getTime());
    }
  };

  private void setCurrentDate(Calendar date) {

    this.currentCalendar = date;
    this.currentDate = fromCalendarToDate(this.currentCalendar);
    alignDayLabel(currentDate);

    if (this.listener != null) {
      this.listener.onDataChanged(this.currentCalendar.getTime().getTime());
    }
  }

  /**
   * Formats with Italian month names and upper-cases the result, so the fifth of March reads 05
   * MARZO followed by the year.
   */
  private String fromCalendarToDate(Calendar calendar) {

    return new SimpleDateFormat(DATE_FORMAT_FOR_PRINTING,
        Locale.ITALIAN).format(calendar.getTime()).toUpperCase();
  }

  private Calendar getNextDay(Calendar current) {

    // add carries into larger fields, so stepping past the last day of a month or year moves into
    // the next one.
    current.add(Calendar.DAY_OF_WEEK, 1);
    return current;
  }

  private Calendar getPreviousDay(Calendar current) {

    current.add(Calendar.DAY_OF_WEEK, -1);
    return current;
  }

  /**
   * Null-guarded so a call before onViewCreated does nothing.
   */
  public void alignDayLabel(String newDate) {

    if (mSwitchingDate != null) {
      mSwitchingDate.setText(newDate);
    }
  }

  /**
   * Results that arrive before onViewCreated creates the adapter are dropped, not kept for later.
   */
  @Override public void passDataToAllTimeFragment(ArrayList<LiveMatchesModelView> results) {

    if (adapter != null) {
      adapter.setLiveMatches(results);
    }
  }

  public void setOnMatchClickListener(LiveResultsFragment.OnMatchClickListener trackingClickListener) {

    this.onMatchClickListener = trackingClickListener;
  }

  public void setOnDataHasChangedListener(LiveResultsFragment.OnDataHasChangedListener listener) {

    this.listener = listener;
  }
}
