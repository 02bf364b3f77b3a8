package com.obvara.android.apps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvara.android.apps.util.CsStoreManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the content server stand-in, starting the app from its launcher as the
 * device does, following the activities it starts, and running the main looper while the app's
 * background jobs answer.
 */
final class TestSupport {

    private static final long TIMEOUT_MILLIS = 15000;

    private TestSupport() {
    }

    /**
     * The content server for one test: started before it and stopped after it. A test may stop it
     * and start it again to see the app without its server.
     */
    static final class Server extends ExternalResource {

        private ContentServer mServer;

        @Override
        protected void before() {
            start();
        }

        @Override
        protected void after() {
            stop();
        }

        void start() {
            mServer = ContentServer.start(RuntimeEnvironment.getApplication().getString(R.string.config));
        }

        void stop() {
            mServer.stop();
        }
    }

    /**
     * Runs the main looper (and its clock) until the condition holds.
     */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Starts the launcher activity and returns the screen it leads to. A later start (not the
     * first) leads to Home.
     */
    static Activity launch(boolean firstStart) throws Exception {
        if (!firstStart) {
            CsStoreManager.setFirstLaunchDone();
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        return next(Activity.class);
    }

    /**
     * Waits for the app to start an activity, checks its class, and starts it as the device does.
     */
    static <T extends Activity> T next(Class<T> expected) throws Exception {
        return follow(expected).get();
    }

    /**
     * Like next, but keeps the controller, to pause, resume or turn the screen.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> follow(Class<T> expected) throws Exception {
        // One main-thread task at a time, as the device starts the activity before it handles
        // what the app's jobs answer later
        final Intent[] started = new Intent[1];
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while ((started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for an activity to start");
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        Class<? extends Activity> activityClass = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        if (!expected.isAssignableFrom(activityClass)) {
            assertEquals(expected, activityClass);
        }
        return (ActivityController<T>) Robolectric.buildActivity(activityClass, started[0]).setup();
    }

    /**
     * The shown view whose text is exactly the given one, or null.
     */
    static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitForText(final Activity activity, final String text) throws Exception {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> findText(activity.getWindow().getDecorView(), text) != null);
    }

    static void click(Activity activity, String text) throws Exception {
        waitForText(activity, text);
        TextView view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(view);
        clickWithParents(view);
    }

    /**
     * Clicks the view, or the nearest parent that takes clicks.
     */
    static void clickWithParents(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view whose text is exactly the given one, shown or not, or null.
     */
    static TextView findAny(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findAny(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The menu entry in Home's drawer. Robolectric draws no frames, so the drawer opened by the
     * burger never finishes sliding in and stays invisible.
     */
    static TextView drawerEntry(Activity home, String label) {
        TextView entry = findAny(home.findViewById(R.id.home_left_drawer_container), label);
        assertNotNull(entry);
        return entry;
    }

    static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton
                    && ((ImageButton) toolbar.getChildAt(i)).getDrawable() == toolbar.getNavigationIcon()) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * What a pull on the list does. Robolectric draws no frames, so the spinner's animation never
     * ends and never calls the listener itself.
     */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The match row, on a page of live scores or results, that shows this team: the first parent
     * that holds a reminder flag.
     */
    static View matchRow(View page, String team) {
        View view = findText(page, team);
        while (view.findViewById(R.id.results_match_reminder) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    static String matchRowText(View page, String team, int id) {
        return text(matchRow(page, team), id);
    }
}
