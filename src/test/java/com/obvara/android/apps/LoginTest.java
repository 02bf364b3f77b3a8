/*
 * Signs in and out through the drawer's login button: e-mail and password, the validation and
 * service messages, the register and recover-password pages shown in the screen's WebView, the
 * social buttons with the runtime GET_ACCOUNTS prompt handled through Dexter's activity, and a
 * sign-in started by sharing a match. Every sign-in is followed by a wait for LoginActivity to
 * finish and for the user's name on Home, and every logout waits until the login button returns,
 * so the next step starts signed out. Screens the app starts are taken from the started-activity
 * queue with TestSupport.follow or next; answerAccountsPrompt pauses and resumes the login
 * screen's controller around the permission activity as the platform would.
 */
package com.obvara.android.apps;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.EditText;

import com.karumi.dexter.DexterActivity;
import com.obvara.android.apps.view.live.LiveActivity;
import com.obvara.android.apps.view.login.LoginActivity;
import com.obvara.android.apps.view.match.MatchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu's login button opens the login screen: e-mail and password against the sign-in
 * stand-in's accounts, its messages, the register and recover-password pages, the social buttons
 * (Google and the other providers behind the GET_ACCOUNTS prompt), and logout from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void signInFromTheMenuShowsTheUserThere() throws Exception {
        Activity home = TestSupport.launch(false);
        // The signed-out checks use isShown, which is false while the drawer is closed, so the
        // menu is opened first.
        openMenu(home);
        assertSignedOut(home);
        home.findViewById(R.id.menu_login_button).performClick();
        // follow starts the LoginActivity that the click queued and returns its controller; get
        // yields the running screen.
        LoginActivity login = TestSupport.follow(LoginActivity.class).get();

        signIn(login, "giulia.bianchi@example.com", "Curva2019");
        TestSupport.waitUntil("the login screen to close", login::isFinishing);
        // The user's name appears on Home only after the login screen has closed and the menu has
        // been refreshed.
        TestSupport.waitForText(home, "Giulia Bianchi");
        assertTrue(home.findViewById(R.id.menu_logout_btn).isShown());
        assertFalse(home.findViewById(R.id.menu_login_button).isShown());

        logout(home);
        assertSignedOut(home);

        // the messages: empty e-mail, empty password, and the service's for a wrong password
        home.findViewById(R.id.menu_login_button).performClick();
        login = TestSupport.follow(LoginActivity.class).get();
        // Each failed attempt leaves a dialog that assertMessage dismisses, so the next wait sees
        // a new dialog rather than the old one.
        signIn(login, "", "Curva2019");
        assertMessage(login.getString(R.string.login_email_empty));
        signIn(login, "giulia.bianchi@example.com", "");
        assertMessage(login.getString(R.string.login_password_empty));
        signIn(login, "giulia.bianchi@example.com", "Curva2020");
        // This text comes from the service's reply, not from a string resource.
        assertMessage("Invalid LoginID");
        // A failed sign-in keeps the login screen open for another try.
        assertFalse(login.isFinishing());

        // register and recover password open the config's pages; Back closes them
        WebView page = login.findViewById(R.id.webView);
        // The register button loads its page into the screen's own WebView, not a new activity;
        // the shadow records the last URL loaded.
        login.findViewById(R.id.login_register_btn).performClick();
        assertTrue(page.isShown());
        assertEquals("http://127.0.0.1:8089/page/registrazione", shadowOf(page).getLastLoadedUrl());
        // Back hides the WebView first instead of closing the screen.
        login.onBackPressed();
        assertFalse(page.isShown());
        login.findViewById(R.id.login_retrieve_password_tv).performClick();
        assertEquals("http://127.0.0.1:8089/page/recupero-password", shadowOf(page).getLastLoadedUrl());
        login.onBackPressed();
        assertFalse(page.isShown());
        // an account waiting for its registration is sent to the registration page
        signIn(login, "luca.neri@example.com", "Attesa2020");
        assertTrue(page.isShown());
        assertEquals("http://127.0.0.1:8089/page/registrazione", shadowOf(page).getLastLoadedUrl());
        login.onBackPressed();
        // Back only hid the page, so the screen is still open for the next button.
        assertFalse(login.isFinishing());

        // Facebook signs in its user at once
        login.findViewById(R.id.login_facebook_btn).performClick();
        // This button signs in with no password and no permission prompt.
        TestSupport.waitUntil("the login screen to close", login::isFinishing);
        TestSupport.waitForText(home, "Sara Fontana");
        logout(home);

        // the other providers: a denied permission still leads to the chooser
        home.findViewById(R.id.menu_login_button).performClick();
        ActivityController<LoginActivity> controller = TestSupport.follow(LoginActivity.class);
        controller.get().findViewById(R.id.login_other_social_tv).performClick();
        // The other-providers link asks for GET_ACCOUNTS first; here the request is denied.
        answerAccountsPrompt(controller, false);
        TestSupport.waitUntil("the providers", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The chooser is a platform AlertDialog, read through ShadowAlertDialog.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Index 3 is the fourth provider in the chooser; picking it signs in.
        assertEquals("linkedin", chooser.getListView().getAdapter().getItem(3));
        shadowOf(chooser).clickOnItem(3);
        // controller.get()::isFinishing binds the login activity running now as the poll target.
        TestSupport.waitUntil("the login screen to close", controller.get()::isFinishing);
        TestSupport.waitForText(home, "Andrea Costa");
        logout(home);

        // Google asks for the accounts permission first; granted, it signs in
        home.findViewById(R.id.menu_login_button).performClick();
        controller = TestSupport.follow(LoginActivity.class);
        controller.get().findViewById(R.id.login_google_btn).performClick();
        // Granted this time, so the sign-in proceeds past the prompt.
        answerAccountsPrompt(controller, true);
        TestSupport.waitUntil("the login screen to close", controller.get()::isFinishing);
        TestSupport.waitForText(home, "Elena Russo");
        logout(home);

        // sharing a match (from the live screen) while signed out opens the login screen
        TestSupport.click(home, "Live");
        TestSupport.click(TestSupport.next(LiveActivity.class), "Fiumerosso");
        Activity match = TestSupport.next(MatchActivity.class);
        // The share button exists and shows only once the match has loaded, so both are checked.
        TestSupport.waitUntil("the share button", () -> match.findViewById(R.id.match_detail_fab_share) != null
                && match.findViewById(R.id.match_detail_fab_share).isShown());
        match.findViewById(R.id.match_detail_fab_share).performClick();
        // Sharing while signed out opens the login screen rather than the share sheet.
        login = TestSupport.follow(LoginActivity.class).get();
        signIn(login, "marco.verdi@example.com", "Derby1908");
        TestSupport.waitUntil("the login screen to close", login::isFinishing);
        // The drawer is opened again so the user's name in the menu is visible to waitForText.
        openMenu(home);
        TestSupport.waitForText(home, "Marco Verdi");
    }

    private static void openMenu(Activity home) throws Exception {
        ((DrawerLayout) home.findViewById(R.id.drawer)).openDrawer(Gravity.LEFT, false);
        // With animation off the drawer opens at once; the wait holds until its content is shown
        // so later isShown checks see it.
        TestSupport.waitUntil("the menu", () -> home.findViewById(R.id.menu_manage_mynews_btn).isShown());
    }

    private static void logout(Activity home) throws Exception {
        home.findViewById(R.id.menu_logout_btn).performClick();
        // Logout ends when the login button is back in the menu.
        TestSupport.waitUntil("the login button", () -> home.findViewById(R.id.menu_login_button).isShown());
    }

    private static void assertSignedOut(Activity home) {
        // These checks need the drawer open, since isShown is false for any view whose ancestors
        // are hidden.
        assertTrue(home.findViewById(R.id.menu_login_button).isShown());
        assertFalse(home.findViewById(R.id.menu_username_tv).isShown());
        assertFalse(home.findViewById(R.id.menu_logout_btn).isShown());
    }

    private static void signIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email_et)).setText(email);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        // The fields are set directly, with no typing events, and then the login button is
        // clicked.
        login.findViewById(R.id.login_login_btn).performClick();
        // Running the main looper's queued tasks lets validation dialogs appear before returning;
        // callers still wait for network replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertMessage(String message) throws Exception {
        // The wait needs a dialog that is showing, so a dismissed earlier one does not satisfy it.
        TestSupport.waitUntil("the message \"" + message + "\"", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // Dismissing here, then idling, closes the dialog before the next attempt.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Dexter's prompt for GET_ACCOUNTS over the paused login screen, answered as the user does.
     */
    private static void answerAccountsPrompt(ActivityController<LoginActivity> login, boolean grant) throws Exception {
        // peek reads the queued intent without taking it, so follow can still start it below.
        TestSupport.waitUntil("the prompt", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // the device starts only the activities the manifest declares
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(prompt, 0));
        // The login screen is paused as the platform pauses an activity covered by another, and
        // resumed below once the prompt is gone.
        login.pause();
        Activity dexter = TestSupport.follow(DexterActivity.class).get();
        // the system's permission dialog that Dexter opens
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The shadow records the last requestPermissions call; its first permission must be
        // GET_ACCOUNTS.
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(dexter).getLastRequestedPermission().requestedPermissions[0]);
        if (grant) {
            // Granting in the shadow makes later permission checks report granted; on denial
            // nothing is changed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        }
        // The result is delivered by hand with the recorded request code, as the system would
        // after the user answers.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.GET_ACCOUNTS},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // Dexter finishes its activity once it has the answer.
        assertTrue(dexter.isFinishing());
        login.resume();
        // The looper is run after resume so the login screen acts on the permission result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
