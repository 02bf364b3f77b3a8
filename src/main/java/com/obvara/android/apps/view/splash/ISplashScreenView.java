/*
 * Declares the callbacks the splash presenter calls on its screen: showing an interstitial ad,
 * reporting startup success or failure, and routing to a normal, first-run or push-driven launch.
 */
package com.obvara.android.apps.view.splash;

import com.obvara.android.apps.model.modelview.PushNotificationModelView;
import com.obvara.android.apps.presenter.ISplashScreenPresenter;
import com.fennelia.android.mvp.view.IMVPView;

public interface ISplashScreenView extends IMVPView<ISplashScreenPresenter> {

    void showInterstitialAdv();
    void onStartupComplete();
    void onStartupFail();
    void onNormalLaunch();
    void onFirstLaunch();
    void onPushLaunch(PushNotificationModelView pushNotificationModelView);
}
