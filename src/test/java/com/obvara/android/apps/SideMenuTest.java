/*
 * Exercises the Home side menu end to end: it opens the drawer through the toolbar's navigation
 * button, compares the shown labels with the visible entries of the menu stub file, checks two
 * entry colours and the live badge, then taps entries one by one and checks the intent each
 * started. The started screens are never run; started polls the application shadow and pops the
 * next started intent, so taps and reads must pair one to one. openMenu, settle and started are
 * package-visible and SectionLinkBusTest calls them too. clickEntry reopens the drawer before each
 * tap.
 */
package com.obvara.android.apps;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.live.LiveActivity;
import com.obvara.android.apps.view.mynews.MyNewsActivity;
import com.obvara.android.apps.view.mynews.MyNewsConfActivity;
import com.obvara.android.apps.view.news.ArchiveActivity;
import com.obvara.android.apps.view.notifications.NotificationsActivity;
import com.obvara.android.apps.view.scores.ScoresActivity;
import com.obvara.android.apps.view.search.SearchNewsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The side menu: its entries from the menu data with their colours and the live badge, the
 * screen each entry type opens, the search box, the manage buttons, and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void menuShowsItsEntriesAndEachOpensItsScreen() throws Exception {
        // Set before the launch so the start sees the tutorial as already done.
        CsStoreManager.setTutorialShown(true);
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer);
        openMenu(home);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        // The menu's list; its entries are read by adapter position.
        RecyclerView entries = (RecyclerView) home.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("the menu entries", () -> entries.getAdapter() != null);
        List<String> labels = new ArrayList<>();
        // HomeFeedTest.itemText is called before each view holder lookup; its result is dropped
        // here.
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            HomeFeedTest.itemText(entries, i);
            labels.add(((TextView) entries.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menu_item_name)).getText().toString());
        }
        // Labels are compared in adapter order against the file's visible entries in file order,
        // so order counts and any hidden entry in the file must be absent from the list.
        assertEquals(visibleLabels(), labels);
        // Positions come from the label list; a missing label gives -1, no view holder is found
        // and the read fails.
        assertEquals(Color.parseColor("#0560a0"), lineColor(entries, labels.indexOf("Calcio")));
        assertEquals(Color.parseColor("#e65100"), lineColor(entries, labels.indexOf("Basket")));
        // the live badge counts the home live matches
        TestSupport.waitUntil("the live badge", () -> HomeFeedTest.itemText(entries, labels.indexOf("Live")).equals("[Live][3]"));

        clickEntry(home, "Foto");
        // After the first tap the test waits for the drawer to close; later taps rely on
        // clickEntry reopening it.
        settle(home, false);
        assertTrue(started(MyNewsActivity.class).getBooleanExtra(MyNewsActivity.EXTRA_IS_FOR_PHOTO, false));
        clickEntry(home, "Video");
        assertTrue(started(MyNewsActivity.class).getBooleanExtra(MyNewsActivity.EXTRA_IS_FOR_VIDEO, false));
        clickEntry(home, "Archivio calcio");
        // The archive entry passes its category ID, "/calcio", as a string extra.
        assertEquals("/calcio", started(ArchiveActivity.class).getStringExtra(ArchiveActivity.EXTRA_CATEGORY_ID));
        clickEntry(home, "Live");
        started(LiveActivity.class);
        clickEntry(home, "Risultati e classifiche");
        started(ScoresActivity.class);
        // with no categories chosen yet My News opens the set-up, once
        clickEntry(home, "My News");
        started(MyNewsConfActivity.class);
        // Once the set-up start is taken, idling the main looper and finding no further intent
        // shows that My News started just one screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        clickEntry(home, "Chi siamo");
        // null skips the class check: the browser intent is matched by action and by data, the
        // base URL followed by /page/chi-siamo.
        Intent browser = started(null);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(ConfigProvider.getBaseUrl() + "/page/chi-siamo", browser.getDataString());

        // The search box is inside the drawer, so the drawer is opened first.
        openMenu(home);
        ((EditText) home.findViewById(R.id.menu_search_et)).setText("derby");
        TestSupport.clickWithParents(home.findViewById(R.id.search_button));
        assertEquals("derby", started(SearchNewsActivity.class).getStringExtra(SearchNewsActivity.EXTRA_SEARCH));

        // The manage buttons are found by their resource strings, not by a menu-data label.
        clickEntry(home, home.getString(R.string.label_manage_mynews));
        started(MyNewsConfActivity.class);
        clickEntry(home, home.getString(R.string.label_manage_notifications));
        started(NotificationsActivity.class);

        // Back closes the open drawer first, and only then leaves Home
        openMenu(home);
        // The first Back only closes the drawer; settle waits until it is fully closed before the
        // state is checked.
        home.onBackPressed();
        settle(home, false);
        assertFalse(home.isFinishing());
        // With the drawer now closed, the second Back finishes Home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Waits for the app to start a screen and checks which (null: any). The screens opened here
     * are other jobs', so they are not run.
     */
    static Intent started(Class<?> activity) throws Exception {
        // A one-element array lets the lambda hand the intent out, since a captured local cannot
        // be reassigned.
        final Intent[] started = new Intent[1];
        TestSupport.waitUntil("a screen to start", () -> {
            // Each poll pops the next started intent, if there is one, so a start that comes late
            // is still caught.
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        // null accepts any screen, for intents such as the browser's that name no class.
        if (activity != null) {
            assertEquals(activity.getName(), started[0].getComponent().getClassName());
        }
        return started[0];
    }

    /**
     * Taps the burger icon of the toolbar.
     */
    static void openMenu(HomeActivity home) throws Exception {
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // The navigation button is found by comparing each ImageButton's drawable with the
        // toolbar's navigation icon by identity; every match is tapped.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                TestSupport.clickWithParents(child);
            }
        }
        // Returns only once the drawer reports open, so callers can tap entries straight away.
        settle(home, true);
    }

    /**
     * Lets the drawer slide to its end, as the frames drawn on a device do.
     */
    static void settle(HomeActivity home, boolean open) throws Exception {
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer);
        TestSupport.waitUntil("the menu to " + (open ? "open" : "close"), () -> {
            // Each poll advances the slide a step; the wait ends when the open state equals the
            // wanted one, in either direction.
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.LEFT) == open;
        });
    }

    private static void clickEntry(HomeActivity home, String label) throws Exception {
        // Opened on every call, so entries can be tapped one after another.
        openMenu(home);
        TestSupport.clickWithParents(TestSupport.findText(home.findViewById(R.id.home_left_drawer_container), label));
    }

    private static int lineColor(RecyclerView entries, int position) {
        View line = entries.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu_item_start_line);
        // The start line's background must be a plain ColorDrawable; any other drawable fails the
        // cast.
        return ((ColorDrawable) line.getBackground()).getColor();
    }

    private static List<String> visibleLabels() throws Exception {
        List<String> labels = new ArrayList<>();
        // The path is relative to the test run's working directory; entries are read from
        // menu.entrylist in file order.
        for (JsonNode entry : new ObjectMapper().readTree(new File("stubs/server/data/menu.json")).get("menu").get("entrylist")) {
            // Only entries marked visible are kept, the ones the drawer lists.
            if (entry.get("visible").asBoolean()) {
                labels.add(entry.get("label").asText());
            }
        }
        return labels;
    }
}
