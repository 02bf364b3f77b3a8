package com.obvara.android.apps.presenter;

import android.app.Activity;

import com.obvara.android.apps.view.login.ILoginView;
import com.obvara.android.apps.view.login.LoginViewModel;
import com.gigya.socialize.GSResponse;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

/**
 * Login screen actions. Each social login takes the activity that hosts the flow.
 */
public interface ILoginPresenter extends IMVPPresenter<LoginViewModel, ILoginView> {


    /**
     * Display a dialog which asks for User permissions to post status updates
     *
     * @param activity activity
     */
    void loginPostPermission(Activity activity);

    void loginWithGoogle(Activity activity);

    void loginWithFacebook(Activity activity);

    void loginWithTwitter(Activity activity);

    /**
     * Handles the GSResponse returned by the webview-based social login.
     */
    void onSocialLoginWithWebviewResponse(GSResponse response);

    void loginWithOtherSocial();

    void onLoginButtonClick();

}
