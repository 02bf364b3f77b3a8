/*
 * Contract the notification settings screen offers its presenter: signals that sport or team data
 * is ready, progress display, error reporting and a refresh.
 */
package com.obvara.android.apps.view.notifications;

import com.obvara.android.apps.presenter.INotificationsPresenter;
import com.fennelia.android.mvp.view.IMVPView;

public interface INotificationsView extends IMVPView<INotificationsPresenter> {

    void onDataSportAvailable();

    void onDataTeamAvailable();

    void showProgress();

    void hideProgress();

    void reportError (Throwable t);

    void refreshView ();

}
