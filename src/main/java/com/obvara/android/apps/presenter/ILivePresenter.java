/*
 * Contract for the live screen presenter: real-time or date-filtered loading, with the date given
 * as a long, refreshing, opening a match and updating reminders on back.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.view.live.ILiveView;
import com.obvara.android.apps.view.live.LiveViewModel;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface ILivePresenter extends IMVPPresenter<LiveViewModel,ILiveView> {

    void retrieveRealTimeData();

    void retrieveDataFilteredByDate(long substringDate);

    void refreshData();

    void onMatchClicked(String idMatch, String squadh, String squada, String nameh, String namea, String date);

    void updateRemindersOnBack();
}
