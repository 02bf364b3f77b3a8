package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelview.PushNotificationModelView;
import com.obvara.android.apps.view.splash.ISplashScreenView;
import com.obvara.android.apps.view.splash.SplashViewModel;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

/**
 * Public presenter methods of splash screen management
 */
public interface ISplashScreenPresenter extends IMVPPresenter<SplashViewModel, ISplashScreenView> {

    /**
     * Runs the startup sequence again from the beginning.
     */
    void retryStartup();

    /**
     * Goes on with the app startup.
     *
     * @param pushNotification Notification from push.
     */
    void goOnLaunchingApp(PushNotificationModelView pushNotification);

}
