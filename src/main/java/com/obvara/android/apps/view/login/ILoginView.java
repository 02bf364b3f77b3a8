/*
 * Contract the login screen implements so its presenter can show an error or a loading state, ask
 * for an account permission, open web registration and close after success.
 */
package com.obvara.android.apps.view.login;

import com.obvara.android.apps.presenter.ILoginPresenter;
import com.fennelia.android.mvp.view.IMVPView;

/**
 * {@link com.obvara.android.apps.view.login.LoginActivity}'s View contract.
 */
public interface ILoginView extends IMVPView<ILoginPresenter> {

    void showError(String message);

    void finishAfterSuccess();

    void showLoading(boolean shouldShow);

    void checkPermission();

    void launchWebRegistration();
}
