/*
 * Contract for the match screen presenter: initialisation from a URL plus match and team
 * identifiers, refresh, sharing, empty or default layout, and opening, closing and changing team
 * notification subscriptions.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.view.match.IMatchView;
import com.obvara.android.apps.view.match.MatchViewModel;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface IMatchPresenter extends IMVPPresenter<MatchViewModel,IMatchView> {

    void refresh();

    void teamNotificationClosed();

    void subscribeTeam(NotificationsTeamModelView modelView);

    void unsubscribeTeam(NotificationsTeamModelView teamModelView);

    void init(String url, String idMatch, String squadh, String squada, String nameh, String namea);

    void onShareButtonClick();

    void teamNotificationOpen();

    void showEmptyLayout();

    void loadDefaultInfo();
}
