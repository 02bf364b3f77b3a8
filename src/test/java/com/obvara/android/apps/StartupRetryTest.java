package com.obvara.android.apps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.mynews.MyNewsConfActivity;
import com.obvara.android.apps.view.splash.SplashScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start-up routes: with the server down the retry dialog shows the connection error and
 * Retry gets through once the server answers; a fresh install then opens the my-news set-up with
 * the start-up interstitial over it, and the next start opens Home. A start that fails before the
 * splash is resumed shows the dialog once it is.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupRetryTest {

    private static final String INTERSTITIAL = "Ad\n\n(tocca per chiudere)";

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void retryAfterAFailedStartGetsThroughAndLaterStartsOpenHome() throws Exception {
        mServer.stop();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        TestSupport.waitUntil("the retry dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertEquals(splash.getString(R.string.error_connection), shadowOf(retry).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        mServer.start();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.next(MyNewsConfActivity.class);
        assertNotNull("the start-up interstitial", interstitial());

        // the first start stored that it is done, so the next one opens Home
        assertTrue(TestSupport.launch(true) instanceof HomeActivity);
    }

    @Test
    public void aStartThatFailsBeforeTheSplashIsResumedShowsTheRetryDialogOnResume() throws Exception {
        mServer.stop();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).create().start();
        TestSupport.waitUntil("the start-up failure", () -> ReflectionHelpers.getField(splash.get(), "mAlertMessage") != null);
        assertNull(ShadowDialog.getLatestDialog());

        splash.resume();
        TestSupport.waitUntil("the retry dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    private static Dialog interstitial() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && TestSupport.findText(dialog.getWindow().getDecorView(), INTERSTITIAL) != null) {
                return dialog;
            }
        }
        return null;
    }
}
