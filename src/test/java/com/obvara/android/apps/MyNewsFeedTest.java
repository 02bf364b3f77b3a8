/*
 * Checks the my-news feed and the menu sections that open it. The test stores a category order,
 * opens My News from the home drawer, and compares tab labels and row texts. It stops the rule's
 * server to make a refresh fail, then restarts it before pressing retry in the error dialog. Serie
 * A, Foto and Video are opened from the still-existing home drawer. The archive row pages photos
 * and videos on until a toast says nothing more comes. The pull helper builds the refresh gesture
 * by hand, because the spinner's end-of-move frame is never drawn here.
 */
package com.obvara.android.apps;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.mynews.MyNewsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The my-news feed: a tab per chosen category in the stored order, each with its category's news;
 * pull-to-refresh and retry; a competition's team list; the photo and video sections paging on.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNewsFeedTest {

    /**
     * The label of the row that ends every list checked below; clicking it loads the next page.
     */
    private static final String ARCHIVE = "Archivio";
    private static final String CAPTAIN = "Borgoverde, il capitano rinnova il contratto";
    /**
     * Toast text shown when a page request returns nothing more.
     */
    private static final String NOTHING_MORE = "Non ci sono più news in archivio per questa categoria";

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void feedShowsTheChosenCategories() throws Exception {
        // A HashSet keeps no order, so the tab order Basket, AC Borgoverde, Calcio must come from
        // each entry's leading number (0, 1, 2).
        CsStoreManager.saveCategoryOrder(new HashSet<>(Arrays.asList("0#/basket#", "1#/calcio/serie-a/borgoverde#", "2#/calcio#")));
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        ((DrawerLayout) home.findViewById(R.id.drawer)).openDrawer(Gravity.LEFT, false);
        // The drawer opens with animation off, so its items can be clicked at once.
        TestSupport.click(home, "My News");
        MyNewsActivity feed = TestSupport.next(MyNewsActivity.class);
        assertEquals(Arrays.asList("Basket", "AC Borgoverde", "Calcio"), MyNewsSetupTest.tabs(feed));
        // The wait covers only the first rows arriving; the full list is then compared exactly.
        TestSupport.waitUntil("the basket news", () -> NewsRows.rows(feed).size() > 0);
        assertEquals(Arrays.asList("", "Basket, la Virtus Collinare vola in testa", "Foto", "Basket, le immagini della sfida al vertice",
                "Video", "Basket, le azioni piu belle", ARCHIVE), NewsRows.rows(feed));
        ((TabLayout) feed.findViewById(R.id.my_news_tab_layout)).getTabAt(1).select();
        TestSupport.waitUntil("the team's news", () -> NewsRows.rows(feed).contains(CAPTAIN));
        assertEquals(Arrays.asList("", CAPTAIN, ARCHIVE), NewsRows.rows(feed));

        // pull-to-refresh loads the tab again; when that fails, retry in the error dialog does
        mServer.stop();
        pull((SwipeRefreshLayout) feed.findViewById(R.id.swipe_refresh_layout));
        TestSupport.waitUntil("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(0, NewsRows.rows(feed).size());
        mServer.start();
        TestSupport.clickWithParents(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.waitUntil("the team's news again", () -> NewsRows.rows(feed).contains(CAPTAIN));

        // a competition's page lists its teams; a team row opens that team's page
        clickMenu(home, "Serie A");
        MyNewsActivity competition = TestSupport.next(MyNewsActivity.class);
        TestSupport.click(competition, "SQUADRE SERIE A");
        TestSupport.click(competition, "AC Borgoverde");
        MyNewsActivity team = TestSupport.next(MyNewsActivity.class);
        assertEquals("AC Borgoverde", ((TextView) team.findViewById(R.id.team_name_toolbar)).getText().toString());
        TestSupport.waitUntil("the team's news", () -> NewsRows.rows(team).contains(CAPTAIN));

        // the photo section pages on with the archive row, and says when nothing more comes
        clickMenu(home, "Foto");
        MyNewsActivity photos = TestSupport.next(MyNewsActivity.class);
        TestSupport.waitUntil("the photos", () -> NewsRows.rows(photos).size() > 0);
        assertEquals(Arrays.asList("", "Le foto del derby della valle", "", "Montefosco, la festa allo stadio", ARCHIVE),
                NewsRows.rows(photos));
        NewsRows.click(photos, ARCHIVE);
        // One more photo is placed before the archive row, taking the count from 5 to 6.
        TestSupport.waitUntil("more photos", () -> NewsRows.rows(photos).size() == 6);
        assertEquals(Arrays.asList("", "Le foto del derby della valle", "", "Montefosco, la festa allo stadio",
                "Basket, le immagini della sfida al vertice", ARCHIVE), NewsRows.rows(photos));
        NewsRows.click(photos, ARCHIVE);
        // A second archive click brings only the toast; the count stays at 6.
        TestSupport.waitUntil("the toast", () -> ShadowToast.shownToastCount() == 1);
        assertEquals(NOTHING_MORE, ShadowToast.getTextOfLatestToast());
        assertEquals(6, NewsRows.rows(photos).size());

        // so does the video section, whose three videos fill one page
        clickMenu(home, "Video");
        MyNewsActivity videos = TestSupport.next(MyNewsActivity.class);
        TestSupport.waitUntil("the videos", () -> NewsRows.rows(videos).size() > 0);
        assertEquals(Arrays.asList("", "Derby della valle, gli highlights", "", "Coppa delle Regioni, tutti i gol", ARCHIVE),
                NewsRows.rows(videos));
        NewsRows.click(videos, ARCHIVE);
        // The toast count is cumulative, so 2 means this toast came after the one from the photo
        // section.
        TestSupport.waitUntil("the toast", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(NOTHING_MORE, ShadowToast.getTextOfLatestToast());
    }

    private static void clickMenu(HomeActivity home, String label) {
        // Searching only inside the drawer container keeps the same text elsewhere on screen from
        // matching.
        TestSupport.clickWithParents(TestSupport.findText(home.findViewById(R.id.home_left_drawer_container), label));
    }

    /**
     * Pulls the list down from its top and lets go.
     */
    private static void pull(SwipeRefreshLayout layout) {
        // Starts mid-width, 10 pixels from the top. Ten moves of 60 pixels each reach 610, where
        // the finger is lifted, and the looper runs 20 ms after each move.
        float x = layout.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 10 + 60 * step, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 610, 0));
        // the spinner's move into place ends on a drawn frame, which this device does not draw
        assertTrue(layout.isRefreshing());
        // The spinner child is found by its class's simple name. Calling its onAnimationEnd by
        // reflection runs the end of the move, which notifies the layout's refresh listener.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                ReflectionHelpers.callInstanceMethod(layout.getChildAt(i), "onAnimationEnd");
            }
        }
        // Running the main looper until idle lets the reload started by the refresh proceed.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
