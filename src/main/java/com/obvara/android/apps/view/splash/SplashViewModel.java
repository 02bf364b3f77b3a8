/*
 * Empty view model for the splash screen, holding no state of its own.
 */
package com.obvara.android.apps.view.splash;

import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

public class SplashViewModel implements IMVPViewModel {
}
