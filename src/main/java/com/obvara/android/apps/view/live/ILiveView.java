/*
 * Contract the live presenter drives: it pushes current and per-day match lists, asks for a given
 * day's data, opens a match's detail and toggles a busy indicator around background work.
 */
package com.obvara.android.apps.view.live;

import com.obvara.android.apps.model.modelview.LiveMatchesModelView;
import com.obvara.android.apps.presenter.ILivePresenter;
import com.fennelia.android.mvp.view.IMVPView;

import java.util.ArrayList;

public interface ILiveView extends IMVPView<ILivePresenter> {
  void fillLiveResults(ArrayList<LiveMatchesModelView> liveResults);

  void fillAllTimeData(ArrayList<LiveMatchesModelView> allTimeResults);

  void refreshAllTimeData(long timestamp);

  void openMatchDetail(String matchId);

  void asyncJobStarted();

  void asyncJobFinished();
}
