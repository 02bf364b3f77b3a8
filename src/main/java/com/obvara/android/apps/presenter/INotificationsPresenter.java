/*
 * Declares the presenter contract for the notifications screen, tied to NotificationsViewModel and
 * INotificationsView, through which the view reports a sport or team notification toggle together
 * with its new checked state.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelview.NotificationsSportModelView;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.view.notifications.INotificationsView;
import com.obvara.android.apps.view.notifications.NotificationsViewModel;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface INotificationsPresenter extends IMVPPresenter<NotificationsViewModel, INotificationsView> {

    void updateSportNotification(NotificationsSportModelView modelView, boolean isChecked);

    void updateTeamNotification(NotificationsTeamModelView modelView, boolean isChecked);
}
