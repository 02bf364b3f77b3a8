package com.obvara.android.apps;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.view.adapter.FavouriteTeamAdapter;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.mynews.MyNewsActivity;
import com.obvara.android.apps.view.mynews.MyNewsConfActivity;
import com.obvara.android.apps.view.toolbar.CDSToolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The my-news set-up: sports, then teams per competition, then the order of the chosen
 * categories; each choice is stored as made and read again after a restart; the end leads Home on
 * the first launch or when nothing is chosen, to the feed otherwise, and back to the open feed in
 * edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNewsSetupTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void setupStoresTheChoicesAndLeadsToTheFeed() throws Exception {
        // first launch: pick sports, Next, pick a team in each competition, Back and Next again
        MyNewsConfActivity setup = (MyNewsConfActivity) TestSupport.launch(true);
        TestSupport.click(setup, "Calcio");
        TestSupport.click(setup, "Basket");
        assertFalse(setup.findViewById(R.id.footer_back_button).isShown());
        TestSupport.click(setup, "Avanti");
        clickTeam(setup, "AC Borgoverde");
        clickTeam(setup, "Aquilonia");
        TestSupport.click(setup, "Indietro");
        TestSupport.waitForText(setup, "Motori");
        assertEquals(Arrays.asList(true, true, false), hearts(setup));
        TestSupport.click(setup, "Avanti");
        assertTrue(teamChecked(setup, "AC Borgoverde") && teamChecked(setup, "Aquilonia"));
        TestSupport.click(setup, "Avanti");
        TestSupport.waitForText(setup, "Conferma");
        assertEquals(Arrays.asList("Calcio", "Basket", "AC Borgoverde", "Aquilonia"), order(setup));

        // confirmed as shown, without dragging: the first launch ends on Home, and my news shows
        // the categories in that order
        TestSupport.click(setup, "Conferma");
        HomeActivity home = TestSupport.next(HomeActivity.class);
        openMenu(home);
        TestSupport.click(home, "My News");
        MyNewsActivity feed = TestSupport.next(MyNewsActivity.class);
        assertEquals(Arrays.asList("Calcio", "Basket", "AC Borgoverde", "Aquilonia"), tabs(feed));

        // each choice is stored as it is made, also when the set-up is then skipped
        TestSupport.click(home, "Gestisci My News");
        setup = TestSupport.next(MyNewsConfActivity.class);
        TestSupport.click(setup, "Motori");
        TestSupport.click(setup, "Basket");
        TestSupport.click(setup, "Salta");
        assertTrue(setup.isFinishing());

        // after a restart the set-up from the menu shows the stored choices
        dropLoadedPreferences();
        home = (HomeActivity) TestSupport.launch(false);
        openMenu(home);
        TestSupport.click(home, "Gestisci My News");
        setup = TestSupport.next(MyNewsConfActivity.class);
        TestSupport.waitForText(setup, "Motori");
        assertEquals(Arrays.asList(true, false, true), hearts(setup));
        TestSupport.click(setup, "Motori");
        TestSupport.click(setup, "Avanti");
        assertTrue(teamChecked(setup, "AC Borgoverde") && teamChecked(setup, "Aquilonia"));
        assertFalse(teamChecked(setup, "Vallescura Calcio"));
        TestSupport.click(setup, "Avanti");
        TestSupport.waitForText(setup, "Conferma");
        assertEquals(Arrays.asList("Calcio", "AC Borgoverde", "Aquilonia"), order(setup));
        // Aquilonia dragged above AC Borgoverde; not the first launch: the feed opens
        drag((RecyclerView) setup.findViewById(R.id.recyclerView), 2, 1);
        assertEquals(Arrays.asList("Calcio", "Aquilonia", "AC Borgoverde"), order(setup));
        TestSupport.click(setup, "Conferma");
        feed = TestSupport.next(MyNewsActivity.class);
        assertEquals(Arrays.asList("Calcio", "Aquilonia", "AC Borgoverde"), tabs(feed));

        // the feed's edit icon: the set-up in edit mode, after which the open feed shows the new
        // choice
        TestSupport.clickWithParents(((CDSToolbar) feed.findViewById(R.id.toolbar)).getRightButton());
        setup = TestSupport.next(MyNewsConfActivity.class);
        cover(feed);
        TestSupport.click(setup, "Motori");
        TestSupport.click(setup, "Avanti");
        TestSupport.click(setup, "Avanti");
        TestSupport.click(setup, "Conferma");
        assertTrue(setup.isFinishing());
        uncover(feed);
        assertEquals(Arrays.asList("Calcio", "Motori", "Aquilonia", "AC Borgoverde"), tabs(feed));

        // nothing chosen: Home, and my news then asks for a choice
        TestSupport.click(home, "Gestisci My News");
        setup = TestSupport.next(MyNewsConfActivity.class);
        TestSupport.click(setup, "Calcio");
        TestSupport.click(setup, "Motori");
        TestSupport.click(setup, "Avanti");
        clickTeam(setup, "AC Borgoverde");
        clickTeam(setup, "Aquilonia");
        TestSupport.click(setup, "Avanti");
        TestSupport.click(setup, "Conferma");
        TestSupport.next(HomeActivity.class);
        TestSupport.click(home, "My News");
        TestSupport.next(MyNewsConfActivity.class);
    }

    private static void openMenu(HomeActivity home) {
        ((DrawerLayout) home.findViewById(R.id.drawer)).openDrawer(Gravity.LEFT, false);
    }

    /**
     * Whether each sport shows the filled heart of a chosen one.
     */
    private static List<Boolean> hearts(Activity setup) {
        RecyclerView sports = (RecyclerView) setup.findViewById(R.id.recyclerViewSport);
        List<Boolean> hearts = new ArrayList<>();
        for (int i = 0; i < sports.getChildCount(); i++) {
            ImageView heart = (ImageView) sports.getChildAt(i).findViewById(R.id.mynews_favourite_sport_selection_img);
            hearts.add(shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.love_filled_white);
        }
        return hearts;
    }

    /**
     * The row of the team list that shows the name, scrolled into view.
     */
    private static View teamRow(Activity setup, String name) throws Exception {
        TestSupport.waitUntil("the teams", () -> setup.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) setup.findViewById(R.id.recyclerView)).getAdapter() instanceof FavouriteTeamAdapter);
        RecyclerView list = (RecyclerView) setup.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (TestSupport.findText(row, name) != null) {
                return row;
            }
        }
        throw new AssertionError("no team " + name);
    }

    private static void clickTeam(Activity setup, String name) throws Exception {
        TestSupport.clickWithParents(teamRow(setup, name).findViewById(R.id.mynews_teamitem_click));
    }

    private static boolean teamChecked(Activity setup, String name) throws Exception {
        return ((CheckBox) teamRow(setup, name).findViewById(R.id.mynews_team_item_name)).isChecked();
    }

    private static List<String> order(Activity setup) {
        RecyclerView list = (RecyclerView) setup.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.categoryName)).getText().toString());
        }
        return names;
    }

    static List<String> tabs(Activity feed) throws Exception {
        TabLayout tabs = (TabLayout) feed.findViewById(R.id.my_news_tab_layout);
        TestSupport.waitUntil("the tabs", () -> tabs.getTabCount() > 0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return labels;
    }

    /**
     * Long-presses the row at from and drags it up until its top passes the top of the row at
     * to (not the first row: the list would scroll), then lets go.
     */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.getChildAt(from);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        float toY = y - (row.getTop() - list.getChildAt(to).getTop()) - 1;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (toY - y) * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activity goes to the background, as when another screen covers it.
     */
    private static void cover(Activity activity) {
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
    }

    /**
     * The covered activity comes back to the front.
     */
    private static void uncover(Activity activity) {
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What a restart does to the stored preferences: the loaded ones are gone, and the next read
     * takes them from disk.
     */
    private static void dropLoadedPreferences() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
    }
}
