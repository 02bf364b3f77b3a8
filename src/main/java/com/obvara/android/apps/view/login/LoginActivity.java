/*
 * Shows a login form with email, password and social buttons, passes user input to the bound
 * presenter, and carries out the presenter's requests to show errors or progress, ask for the
 * accounts permission, or finish. Registration and password recovery run inside an embedded
 * WebView shown over the form. For registration, a GSWebBridge is also attached so the web flow
 * can report a login back to the presenter. The view model's bridge-attached flag records whether
 * the bridge must be detached, and back press, destroy and successful finish all check it. Error
 * messages are held in a field and only turned into a dialog while canShowAlertDialog is true, so
 * a message raised around a state save is kept in the saved bundle and shown on the next resume.
 */
package com.obvara.android.apps.view.login;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.gigya.PermissionsManager;
import com.obvara.android.apps.model.provider.AnalyticsProvider;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.presenter.ILoginPresenter;
import com.obvara.android.apps.presenter.LoginPresenter;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.dialog.AlertDialog;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.android.GSWebBridge;
import com.gigya.socialize.android.event.GSWebBridgeListener;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

@MVPPresenterBinder(presenter = LoginPresenter.class)
public class LoginActivity extends AMVPBasePresenterActivity<ILoginPresenter> implements ILoginView {

    /**
     * Bundle key under which a pending, not yet shown error message survives recreation.
     */
    private static final String KEY_BUNDLE_ALERT_MESSAGE = "KEY_BUNDLE_ALERT_MESSAGE";
    private View mCloseBtn;
    private EditText mEmailEt;
    private EditText mPasswordEt;
    private View mLoginBtn;
    private View mRetrievePasswordBtn;
    private View mRegisterBtn;
    private View mFacebookBtn;
    private View mTwitterBtn;
    private View mGoogleBtn;
    private View mOtherSocialBtn;
    private WebView mWebView;
    private WebSettings mWebSettings;
    private View mProgressLayout;
    /**
     * Error message waiting to be shown; null when nothing is pending. Set by showError and
     * cleared once a dialog is built for it.
     */
    private String mAlertMessage = null;
    private AlertDialog mAlertDialog;
    /**
     * Gate for showing dialogs: false from onSaveInstanceState until the next onResumeFragments,
     * true after that.
     */
    private Boolean canShowAlertDialog;

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Closing the gate first means a showError arriving after the state save only stores its
        // message, which the next line then writes into the bundle.
        canShowAlertDialog = false;
        outState.putString(KEY_BUNDLE_ALERT_MESSAGE, mAlertMessage);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores a message that was still pending at save time; it is shown once
        // onResumeFragments opens the gate. The null default covers the no-message case.
        mAlertMessage = savedInstanceState.getString(KEY_BUNDLE_ALERT_MESSAGE, null);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Fragments are resumed at this point, so a held message can be shown here;
        // showAlertDialog clears it so it is not shown twice.
        canShowAlertDialog = true;
        if (mAlertMessage != null) {
            showAlertDialog(mAlertMessage);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mCloseBtn = findViewById(R.id.login_close_btn);
        mEmailEt = (EditText) findViewById(R.id.login_email_et);
        mPasswordEt = (EditText) findViewById(R.id.login_password_et);
        mLoginBtn = findViewById(R.id.login_login_btn);
        mRetrievePasswordBtn = findViewById(R.id.login_retrieve_password_tv);
        mRegisterBtn = findViewById(R.id.login_register_btn);
        mFacebookBtn = findViewById(R.id.login_facebook_btn);
        mTwitterBtn = findViewById(R.id.login_twitter_btn);
        mGoogleBtn = findViewById(R.id.login_google_btn);
        mOtherSocialBtn = findViewById(R.id.login_other_social_tv);
        mWebView = (WebView) findViewById(R.id.webView);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The view model gets the current field texts right before the click is reported,
                // so the presenter reads the latest input.
                getPresenter().getViewModel().setEmail(Utils.getTextFromTextView(mEmailEt));
                getPresenter().getViewModel().setPassword(Utils.getTextFromTextView(mPasswordEt));
                getPresenter().onLoginButtonClick();

            }
        });

        mRetrievePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                launchRetrievePassword();
            }
        });

        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                launchWebRegistration();
            }
        });

        mFacebookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                getPresenter().loginWithFacebook(LoginActivity.this);
            }
        });

        mTwitterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                getPresenter().loginWithTwitter(LoginActivity.this);
            }
        });

        mGoogleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                getPresenter().loginWithGoogle(LoginActivity.this);
            }
        });

        mOtherSocialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getPresenter().loginWithOtherSocial();
            }
        });

        mProgressLayout = findViewById(R.id.progress_layout);
    }

    @Override
    public void onBackPressed() {
        // If the Back Button is tapped and our WebView window is opened, close it.
        if (mWebView.getVisibility() == View.VISIBLE) {
            mWebView.setVisibility(View.GONE);
            // Detaches only when the flag says the bridge is attached, and clears the flag first,
            // so a later onDestroy or finishAfterSuccess does not detach again. Closing the
            // WebView consumes the back press and the activity stays open.
            if (getPresenter().getViewModel().isGSWebBridgeAttached()) {
                getPresenter().getViewModel().setGSWebBridgeAttached(false);
                GSWebBridge.detach(mWebView);
            }
        }else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same guarded detach as on back press, covering the case where the activity goes away
        // with the registration page still open.
        if (getPresenter().getViewModel().isGSWebBridgeAttached()) {
            getPresenter().getViewModel().setGSWebBridgeAttached(false);
            GSWebBridge.detach(mWebView);
        }
    }


    @Override
    public void launchWebRegistration() {
        mWebView.setVisibility(View.VISIBLE);
        // The flag is set before attaching so every exit path sees it and detaches the bridge from
        // mWebView.
        getPresenter().getViewModel().setGSWebBridgeAttached(true);
        GSWebBridge.attach(LoginActivity.this, mWebView, new GSWebBridgeListener() {
            @Override
            public void onLoginResponse(final WebView webView, final GSResponse gsResponse) {
                super.onLoginResponse(webView, gsResponse);
                try {
                    // The presenter handles the login result first, and the WebView is hidden only
                    // if that call returns normally. An exception is logged and the page stays
                    // visible.
                    getPresenter().onSocialLoginWithWebviewResponse(gsResponse);
                    mWebView.setVisibility(View.GONE);
                } catch (final Exception e) {
                    Logger.d(e);
                }
            }

            @Override
            public void onPluginEvent(final WebView webView, final GSObject gsObject, final String s) {

            }
        });
        mWebSettings = mWebView.getSettings();
        // JavaScript and DOM storage are switched on before the page is loaded.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // A URL the bridge recognizes is consumed by it; any other URL is loaded into the
                // same WebView. Both branches return true, so navigation never leaves this
                // WebView.
                if (GSWebBridge.handleUrl(view, url)) {
                    return true;
                }else {
                    view.loadUrl(url);
                    return true;
                }
            }

            public void onPageFinished(final WebView view, final String url) {
            }

            public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            }
        });
        // Loading starts only after the bridge, settings and client are in place.
        mWebView.loadUrl(ConfigProvider.getUrlGigyaRegistrationUrl());
    }

    @Override
    public void showError(final String message) {
        // The message is always stored first; if dialogs are not allowed now, it waits for
        // onResumeFragments. A second call before then replaces the first message.
        mAlertMessage = message;
        if (canShowAlertDialog) {
            showAlertDialog(mAlertMessage);
        }
    }

    /**
     * The parameter shadows the field of the same name; the field is cleared through this, so the
     * message is not shown again on the next resume.
     */
    private void showAlertDialog(final String mAlertMessage) {
        mAlertDialog = AlertDialog.newInstance(mAlertMessage);
        mAlertDialog.show(getFragmentManager(), AlertDialog.TAG);
        this.mAlertMessage = null;
    }

    @Override
    public void finishAfterSuccess() {
        // Releases the bridge if registration was in use before closing the screen.
        if (getPresenter().getViewModel().isGSWebBridgeAttached()) {
            getPresenter().getViewModel().setGSWebBridgeAttached(false);
            GSWebBridge.detach(mWebView);
        }
        finish();
    }

    private void launchRetrievePassword() {
        // Unlike registration, no bridge is attached here, and every link is followed inside the
        // WebView. The progress layout is hidden when a page finishes or a load error is reported.
        mWebView.setVisibility(View.VISIBLE);
        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(final WebView view, final String url) {
                showLoading(false);
            }

            public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                showLoading(false);
            }
        });
        mWebView.loadUrl(ConfigProvider.getUrlGigyaRecoveryUrl());
        // Shown after loadUrl is called; onPageFinished or onReceivedError hides it again.
        showLoading(true);

    }

    @Override
    public void showLoading(final boolean shouldShow) {
        if (shouldShow) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }else {
            mProgressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only when the activity is created.
        AnalyticsProvider.trackLogin(LoginActivity.this);
    }

    @Override
    public void checkPermission() {
        // Asks for GET_ACCOUNTS with two string resources for the prompt. Both outcomes record the
        // result in the view model and then call loginPostPermission, so the login flow continues
        // whether or not the permission was granted.
        PermissionsManager.askForPermission(this, Manifest.permission.GET_ACCOUNTS,
            R.string.app_name, R.string.permission_account_message, new PermissionsManager.SimplePermissionListener() {
                @Override
                public void onPermissionGranted(final PermissionGrantedResponse response) {
                    getPresenter().getViewModel().setPermissionGranted(true);
                    getPresenter().loginPostPermission(LoginActivity.this);
                }

                @Override
                public void onPermissionDenied(final PermissionDeniedResponse response) {
                    getPresenter().getViewModel().setPermissionGranted(false);
                    getPresenter().loginPostPermission(LoginActivity.this);
                }
            });
    }
}
