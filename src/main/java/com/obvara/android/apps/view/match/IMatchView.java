/*
 * Contract the match screen implements so its presenter can fill or refresh match details, toggle
 * progress and the notification icon and dialog, show the comment count, the empty layout or a
 * connection error, and open login or sharing.
 */
package com.obvara.android.apps.view.match;

import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.presenter.IMatchPresenter;
import com.fennelia.android.mvp.view.IMVPView;

public interface IMatchView extends IMVPView<IMatchPresenter> {

    void fillMatchInfo(MatchDetailModelView result);

    void refreshMatchInfo(MatchDetailModelView result);

    void setNotificationIcon(boolean hasNotificationEnabled);

    void showProgress();

    void hideProgress();

    void setCommentNumber(String commentaryCount);

    void showNotificationDialog(NotificationsTeamModelView homeTeam, NotificationsTeamModelView awayTeam);

    void closeDialog();

    void setEarlierData(String firstHeaderTerm, String firstTerm, String secondHeaderTerm, String secondTerm);

    void showEmptyLayout();

    void openLoginView();

    void openSharingView(String deeplink);

    void showAlertDialogOnErrorConnection();
}
