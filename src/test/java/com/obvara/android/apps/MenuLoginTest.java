/*
 * Signs in from the side menu and checks the menu's user views. It then clears the in-memory
 * profile and launches Home again, checking that start-up restores the user. Finally it logs out
 * and checks that the login button returns.
 */
package com.obvara.android.apps;

import android.view.View;
import android.widget.EditText;

import com.obvara.android.apps.model.provider.UserInfoProvider;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Signing in from the side menu shows the user's name and avatar with Logout; a later start signs
 * the user in again (auto-login); Logout brings the login button back.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuLoginTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void signInFromTheMenuShowsTheUserAndALaterStartSignsInAgain() throws Exception {
        // Stored before the launch, so the flag is in place when start-up reads it.
        CsStoreManager.setTutorialShown(true);
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        SideMenuTest.openMenu(home);
        // This baseline makes the later visible name prove that sign-in changed the menu.
        assertFalse(home.findViewById(R.id.menu_username_tv).isShown());
        TestSupport.clickWithParents(home.findViewById(R.id.menu_login_button));
        LoginActivity login = TestSupport.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_email_et)).setText("giulia.bianchi@example.com");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("Curva2019");
        TestSupport.clickWithParents(login.findViewById(R.id.login_login_btn));
        // The login screen finishes itself after a successful sign-in, and the checks wait for
        // that.
        TestSupport.waitUntil("the login screen to close", login::isFinishing);
        assertSignedIn(home);

        // a new process starts with no user in memory: the start-up signs the user in again
        UserInfoProvider.cleanProfile();
        HomeActivity later = (HomeActivity) TestSupport.launch(false);
        SideMenuTest.openMenu(later);
        assertSignedIn(later);

        TestSupport.clickWithParents(later.findViewById(R.id.menu_logout_btn));
        // Logout is waited on, not assumed immediate; the name view is checked only once the login
        // button shows.
        TestSupport.waitUntil("the login button", () -> later.findViewById(R.id.menu_login_button).isShown());
        assertFalse(later.findViewById(R.id.menu_username_tv).isShown());
    }

    /**
     * Waits for the name text first so the visibility checks run after the profile has loaded. The
     * login button check passes for both GONE and INVISIBLE.
     */
    private static void assertSignedIn(HomeActivity home) throws Exception {
        TestSupport.waitForText(home, "Giulia Bianchi");
        assertTrue(home.findViewById(R.id.menu_username_tv).isShown());
        assertTrue(home.findViewById(R.id.menu_profile_img).isShown());
        assertTrue(home.findViewById(R.id.menu_logout_btn).isShown());
        assertTrue(home.findViewById(R.id.menu_login_button).getVisibility() != View.VISIBLE);
    }
}
