/*
 * Runs the login screen: email and password logins and Facebook, Twitter, Google and other social
 * logins all go through GigyaProvider with one shared callback, which turns each outcome into
 * keyed view events that hide loading and then show an error, open web registration or ask for
 * permission. The subscriber handles any non-null UpdateLoginStateEvent on the default EventBus by
 * hiding loading and telling the view to finish. It is registered in onCreate and unregistered in
 * onDestroy. After a permission request, loginPostPermission repeats the last Google or other
 * social login.
 */
package com.obvara.android.apps.presenter;

import android.app.Activity;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.eventbus.UpdateLoginStateEvent;
import com.obvara.android.apps.model.eventbus.UpdateLoginStateSubscriber;
import com.obvara.android.apps.model.provider.GigyaProvider;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.login.ILoginView;
import com.obvara.android.apps.view.login.LoginViewModel;
import com.gigya.socialize.GSResponse;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter implementation for Login View
 *
 */
public class LoginPresenter extends AMVPPresenter<LoginViewModel, ILoginView> implements ILoginPresenter {

    private final static String KEYVIEW_SHOW_LOADING = "KEYVIEW_SHOW_LOADING";
    private final static String KEYVIEW_HIDE_LOADING = "KEYVIEW_HIDE_LOADING";
    private final static String KEYVIEW_SHOW_REGISTRATION_WEB_VIEW = "KEYVIEW_SHOW_REGISTRATION_WEB_VIEW";
    private final static String KEYVIEW_SHOW_ERROR = "KEYVIEW_SHOW_ERROR";
    private final static String KEYVIEW_LOGIN_SUCCESS = "KEYVIEW_LOGIN_SUCCESS";
    private final static String KEYVIEW_CHECK_PERMISSION = "KEYVIEW_CHECK_PERMISSION";

    /**
     * Which provider loginPostPermission repeats.
     */
    private final static int LOGIN_PERMISSION_GOOGLE = 0;
    private final static int LOGIN_PERMISSION_OTHER_SOCIAL = 1;

    /**
     * Only loginWithGoogle and loginWithOtherSocial set this; Facebook and Twitter logins leave
     * the previous value, which starts as Google.
     */
    private int loginProviderPostPermission = LOGIN_PERMISSION_GOOGLE;// modify this var for asking permission after google or other social results

    /**
     * Any non-null event is treated as login success: loading is hidden and the view is told to
     * finish.
     */
    private UpdateLoginStateSubscriber mUpdateLoginStateSubscriber = new UpdateLoginStateSubscriber() {

        @Override
        @Subscribe
        public void onEvent(UpdateLoginStateEvent event) {
            if (event != null) {
                hideLoading();
                refreshPostLoginSuccess();
            }
        }
    };

    /**
     * Shared by every login path; each of its four methods queues a hide of loading before
     * anything else.
     */
    private GigyaProvider.GigyaUiCallback mGigyaUiCallback = new GigyaProvider.GigyaUiCallback() {
        @Override
        public void onRegistrationPending() {

            hideLoading();
            // A pending registration opens the web registration view rather than finishing the
            // screen.
            showWebRegistration();
        }

        @Override
        public void onError(String errorText) {

            hideLoading();
            showError(errorText);
        }

        @Override
        public void onPermissionRequested() {
            hideLoading();
            checkPermission();
        }

        @Override
        public void onOperationCancelled() {
            hideLoading();
        }
    };

    @Override
    public void onDestroy() {
        // Matches the register in onCreate; without it the default bus would keep delivering login
        // events to this destroyed presenter.
        EventBus.getDefault().unregister(mUpdateLoginStateSubscriber);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setViewModel(new LoginViewModel());

        EventBus.getDefault().register(mUpdateLoginStateSubscriber);
    }

    @Override
    public void onLoginButtonClick() {
        // Check if has email and password inserted
        if (Utils.isNotEmpty(getViewModel().getEmail())) {

            // Email is checked first, so with both fields empty only the email error is shown.
            if (Utils.isNotEmpty(getViewModel().getPassword())) {

                GigyaProvider.getInstance().loginWithSite(mGigyaUiCallback, getViewModel().getEmail(), getViewModel().getPassword());

            } else {
                showError(getAndroidContext().getString(R.string.login_password_empty));
            }

        } else {
            showError(getAndroidContext().getString(R.string.login_email_empty));
        }
    }

    @Override
    public void loginWithFacebook(Activity activity) {
        // Loading is shown before the provider call; the callback methods and the login-state
        // event are where it is hidden again.
        showLoading();
        GigyaProvider.getInstance().loginWithFacebook(mGigyaUiCallback, activity);
    }

    @Override
    public void loginWithTwitter(Activity activity) {
        showLoading();
        GigyaProvider.getInstance().loginWithTwitter(mGigyaUiCallback, activity);
    }

    @Override
    public void loginWithGoogle(Activity activity) {
        showLoading();
        // Recorded so a later permission request repeats a Google login.
        loginProviderPostPermission = LOGIN_PERMISSION_GOOGLE; //set for google
        // The flag is true here and false in the repeat made by loginPostPermission.
        GigyaProvider.getInstance().loginWithGoogle(mGigyaUiCallback, activity, true);
    }

    @Override
    public void loginWithOtherSocial() {
        showLoading();
        loginProviderPostPermission = LOGIN_PERMISSION_OTHER_SOCIAL; // set for other
        GigyaProvider.getInstance().loginWithOtherSocial(mGigyaUiCallback, true);
    }

    private void showLoading() {
        addViewEvent(KEYVIEW_SHOW_LOADING, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showLoading(true);
                }
            }
        });
    }

    private void hideLoading() {
        addViewEvent(KEYVIEW_HIDE_LOADING, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showLoading(false);
                }
            }
        });
    }

    private void showWebRegistration() {
        addViewEvent(KEYVIEW_SHOW_REGISTRATION_WEB_VIEW, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().launchWebRegistration();
                }
            }
        });
    }

    /**
     * Also shows the empty email and empty password messages that onLoginButtonClick reads from
     * string resources.
     */
    private void showError(final String error) {
        addViewEvent(KEYVIEW_SHOW_ERROR, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }

    private void refreshPostLoginSuccess() {
        addViewEvent(KEYVIEW_LOGIN_SUCCESS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().finishAfterSuccess();
                }
            }
        });
    }

    @Override
    public void onSocialLoginWithWebviewResponse(final GSResponse response) {
        // The web view response goes through the same callback, so its outcomes reach the view the
        // same way as the other logins.
        GigyaProvider.getInstance().loginWithWebview(mGigyaUiCallback, response);
    }

    /**
     * used to check post login permission between custom available
     */
    private void checkPermission() {
        // Only the view is told to check; the presenter keeps loginProviderPostPermission so
        // loginPostPermission can repeat the right provider.
        addViewEvent(KEYVIEW_CHECK_PERMISSION, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().checkPermission();
                }
            }
        });
    }

    @Override
    public void loginPostPermission(Activity activity) {
        showLoading();

        // The field only ever holds one of the two constants, so one branch always runs, repeating
        // that provider's login with the flag false.
        switch (loginProviderPostPermission) {
            case LOGIN_PERMISSION_GOOGLE:
                GigyaProvider.getInstance().loginWithGoogle(mGigyaUiCallback, activity, false);
                break;
            case LOGIN_PERMISSION_OTHER_SOCIAL:
                GigyaProvider.getInstance().loginWithOtherSocial(mGigyaUiCallback, false);
                break;
        }
    }

}
