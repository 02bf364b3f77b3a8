/*
 * Shows the splash layout while the bound presenter runs startup, then acts on what the presenter
 * reports. When startup completes, any push payload passed in the launch intent is read, a
 * broadcast cancels the pending notification job for it, and the payload (possibly null) is handed
 * back to the presenter. Each launch route starts the next screen and finishes this one. A failed
 * startup shows a retry dialog only while the activity is resumed; otherwise the message is kept
 * in a field, saved across recreation, and shown on the next resume. Retry asks the presenter to
 * rerun startup, or restarts the app if no presenter is attached.
 */
package com.obvara.android.apps.view.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.PushCancelReceiver;
import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.PushNotificationModelView;
import com.obvara.android.apps.presenter.ISplashScreenPresenter;
import com.obvara.android.apps.presenter.SplashScreenPresenter;
import com.obvara.android.apps.util.AdvUtils;
import com.obvara.android.apps.util.TaskStackBuilderHelper;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.dialog.AlertDialog;
import com.obvara.android.apps.view.dialog.AlertRetryDialog;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.mynews.MyNewsConfActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;
import com.fennelia.android.mvp.view.activity.AMVPPresenterActivity;

@MVPPresenterBinder(
        lifecycle = 0,
        presenter = SplashScreenPresenter.class
)
public class SplashScreenActivity extends AMVPPresenterActivity<ISplashScreenPresenter> implements ISplashScreenView, AlertRetryDialog.IAlertRetryView {

    private static final String KEY_BUNDLE_ALERT_MESSAGE = "KEY_BUNDLE_ALERT_MESSAGE";
    /**
     * Intent extra key, prefixed with this class's fully qualified name, under which a parcelable
     * push payload may be passed; it is read in onStartupComplete.
     */
    public static final String EXTRA_NOTIFICATION = SplashScreenActivity.class.getName().concat("EXTRA_NOTIFICATION");

    /**
     * Error text still waiting to be shown; non-null means a dialog is owed. It is cleared once
     * the dialog is shown and persisted in the instance state, so a pending error survives
     * recreation.
     */
    private String mAlertMessage = null;
    private AlertRetryDialog mAlertDialog;
    /**
     * True only between onResume and onSaveInstanceState, because the fragment manager does not
     * allow a dialog fragment to be committed after state is saved; while false, the message is
     * only stored.
     */
    private Boolean canShowAlertDialog = false;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        canShowAlertDialog = false;
        outState.putString(KEY_BUNDLE_ALERT_MESSAGE, mAlertMessage);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.mAlertMessage = savedInstanceState.getString(KEY_BUNDLE_ALERT_MESSAGE, null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        canShowAlertDialog = true;
        // Replays an error that arrived while the activity was not resumed, or one restored from
        // saved state.
        if (mAlertMessage != null) {
            showAlertDialog(mAlertMessage);
        }
    }

    private void showAlertDialog(final String message) {
        mAlertDialog = AlertRetryDialog.newInstance(message);
        mAlertDialog.show(getSupportFragmentManager(), AlertDialog.TAG);
        // Clearing here keeps the next onResume from showing the same dialog again.
        mAlertMessage = null;
    }

    @Override
    public void onStartupComplete() {

        // Null when the splash was opened normally rather than from a notification.
        PushNotificationModelView pushModelView = (PushNotificationModelView) getIntent().getParcelableExtra(EXTRA_NOTIFICATION);


        if (pushModelView != null) {

            // Cancel the pending notification job for this push
            Intent intent = new Intent();
            // The same generated id goes into the JOB_ID extra and into the query of the data URI.
            final int id = pushModelView.generateId();

            intent.setClass(this, PushCancelReceiver.class);
            intent.putExtra("JOB_ID", id);
            intent.setAction("com.obvara.android.apps.NOTIFICATION_DELETED");
            intent.setData(Uri.parse("obvara://app.notification/picture/deletejob?id=" + id));
            sendBroadcast(intent);

        }


        // Runs with or without a payload; the presenter continues launching from here.
        getPresenter().goOnLaunchingApp(pushModelView);
    }

    @Override
    public void onStartupFail() {
        // The message is stored first, so if the activity is not resumed now, onResume shows it
        // later.
        this.mAlertMessage = BaseApplication.CONTEXT.getString(R.string.error_connection);
        if (canShowAlertDialog) {
            showAlertDialog(mAlertMessage);
        }
    }

    @Override
    public void onNormalLaunch() {

        startActivity(new Intent(this, HomeActivity.class));
        this.finish();
    }

    @Override
    public void onFirstLaunch() {
        Intent myNewsConfActivityIntent = new Intent(this, MyNewsConfActivity.class);
        // Marks the configuration screen as opened from the first-launch route.
        myNewsConfActivityIntent.putExtra(MyNewsConfActivity.EXTRA_FROM_FIRST_LAUNCH, true);
        startActivity(myNewsConfActivityIntent);
        this.finish();
    }

    @Override
    public void onPushLaunch(PushNotificationModelView pushNotificationModelView) {

        // Starts every activity in the stack the helper builds for this push, then this splash
        // finishes.
        TaskStackBuilderHelper.buildActivitiesStack(this, pushNotificationModelView).startActivities();

        this.finish();
    }

    @Override
    public void showInterstitialAdv() {
        mInterstitialAd = new InterstitialAd(this);
        // The unit id is looked up for the home source and the interstitial type.
        mInterstitialAd.setAdUnitId(AdvUtils.getAdvUnitId(null, AdvUtils.EnumSourceAdv.HOME, AdvUtils.EnumTypeAdv.INTERSTITIAL));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown as soon as it loads; close and load-failure callbacks only call
                // the base listener, so they do not change the launch flow.
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
        // No ad is requested when no unit id comes back for this source and type.
        if(mInterstitialAd.getAdUnitId() != null) {
            mInterstitialAd.loadAd(AdvUtils.getAdRequest());
        }
    }

    @Override
    public void onCloseButtonClick() {
        finish();
    }

    @Override
    public void onRetryButtonClick() {
        // Without an attached presenter there is nothing to retry, so the whole app is restarted.
        if(getPresenter() != null) {
            this.getPresenter().retryStartup();
        } else {
            Utils.restartApp(this);
        }
    }
}
