/*
 * Boots the app under Robolectric and checks the application, the launcher and the first screen.
 * The application must be BaseApplication, and BaseApplication.CONTEXT must hold that same
 * instance. The package's launch intent must name SplashScreenActivity. The splash screen, once
 * built with that intent, must show a layout whose first child is a TextView holding the app name.
 */
package com.obvara.android.apps;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.view.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsUnderTheAppsApplicationAndShowsItsLayout() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.CONTEXT);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start, resume and making it visible; without
        // the visible step isShown would be false.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        ViewGroup layout = (ViewGroup) shadowOf(splash).getContentView();
        assertTrue(layout.isShown());
        // The cast throws ClassCastException if the layout's first child is not a TextView.
        assertEquals(splash.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
