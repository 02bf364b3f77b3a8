/*
 * Drives Home through one long scenario: it taps feed cards and checks the screen each one starts,
 * checks the share link, opens wide news, then reloads the feed by pull-to-refresh, by a forced
 * failure and Retry, and by the refresh_home timer. A reload is detected when the feed gets a new
 * adapter instance, so each wait first captures the current adapter. positionOf and clickInFeed
 * find a card by the bracketed texts from HomeFeedTest.itemText. The steps depend on order: the
 * server is stopped before the failed reloads and started again only after the retry dialog shows.
 */
package com.obvara.android.apps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvara.android.apps.model.network.config.Timer;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.media.GalleryDetailActivity;
import com.obvara.android.apps.view.mynews.MyNewsActivity;
import com.obvara.android.apps.view.newsdetail.NewsDetailActivity;
import com.obvara.android.apps.view.scores.ScoresActivity;
import com.obvara.android.apps.view.toolbar.CDSToolbar;
import com.obvara.android.apps.view.video.VideoDetailActivity;
import com.obvara.android.apps.view.widenews.WideNewsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the Home cards and buttons open, and the reloads: pull-to-refresh, the timer, and a
 * failed reload that keeps the news on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void cardsOpenTheirTargetsAndReloadsKeepTheFeed() throws Exception {
        // Stored before launch, so Home starts without the tutorial dialog over the feed, as on a
        // later launch in HomeFeedTest.
        CsStoreManager.setTutorialShown(true);
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.recycler_news);
        // A non-empty adapter is needed because positionOf loops over getItemCount.
        TestSupport.waitUntil("the home feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);

        // each card starts its screen (not run here: those screens are other jobs')
        clickInFeed(feed, "Borgoverde, rimonta nel derby della valle");
        SideMenuTest.started(NewsDetailActivity.class);
        clickInFeed(feed, "Coppa delle Regioni, gli scatti della giornata");
        SideMenuTest.started(GalleryDetailActivity.class);
        clickInFeed(feed, "Coppa delle Regioni, tutti i gol");
        SideMenuTest.started(VideoDetailActivity.class);
        // a generic card opens the section of its link through SectionLinkBus
        clickInFeed(feed, "Guida TV: lo sport in diretta questa settimana");
        SideMenuTest.started(MyNewsActivity.class);

        TestSupport.clickWithParents(feed.findViewHolderForAdapterPosition(positionOf(feed, "Borgoverde, rimonta nel derby della valle"))
                .itemView.findViewById(R.id.item_image_share));
        // The share tap starts a chooser; its wrapped intent carries the card's link as
        // EXTRA_TEXT.
        Intent chooser = SideMenuTest.started(null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link must start with the configured base URL plus /news/ and end in -1001/.
        assertTrue(shared, shared.startsWith(ConfigProvider.getBaseUrl() + "/news/") && shared.endsWith("-1001/"));

        clickInFeed(feed, "Risultati");
        SideMenuTest.started(ScoresActivity.class);
        clickInFeed(feed, "Classifica");
        SideMenuTest.started(ScoresActivity.class);

        ((CDSToolbar) home.findViewById(R.id.toolbar)).getRightButton().performClick();
        WideNewsActivity wide = TestSupport.next(WideNewsActivity.class);
        ViewPager pages = (ViewPager) wide.findViewById(R.id.wide_news_view_pager);
        // Kept so the failed reload below can be shown to leave wide news with the same page
        // count.
        int pageCount = pages.getAdapter().getCount();
        assertTrue(pageCount > 2);

        // pull-to-refresh loads and shows the list again
        RecyclerView.Adapter shown = feed.getAdapter();
        pullToRefresh(home);
        TestSupport.waitUntil("the reloaded feed", () -> feed.getAdapter() != shown
                && home.findViewById(R.id.loading_container).getVisibility() == View.GONE);

        // a failed reload shows the retry dialog, leaves the news on Home and on wide news, and
        // takes the progress overlay away, so after Close the cards open again
        mServer.stop();
        RecyclerView.Adapter before = feed.getAdapter();
        // before serves both the unchanged-count check and the later wait for Retry's new adapter.
        int items = before.getItemCount();
        AlertDialog close = failedReload(home);
        assertEquals(home.getString(R.string.error_connection), shadowOf(close).getMessage().toString());
        assertEquals(items, feed.getAdapter().getItemCount());
        // Item 1 is still the derby news, so the failed reload did not clear or reorder the cards.
        assertTrue(HomeFeedTest.itemText(feed, 1).contains("Borgoverde, rimonta nel derby della valle"));
        assertEquals(pageCount, pages.getAdapter().getCount());
        close.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitUntil("the dialog to close", () -> !close.isShowing());
        // The overlay must stay gone after Close; the card tap that follows checks the feed still
        // takes clicks.
        assertEquals(View.GONE, home.findViewById(R.id.loading_container).getVisibility());
        clickInFeed(feed, "Borgoverde, rimonta nel derby della valle");
        SideMenuTest.started(NewsDetailActivity.class);

        AlertDialog retry = failedReload(home);
        // Started only after the dialog shows, so this pull fails and Retry's reload succeeds.
        mServer.start();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("the feed after Retry", () -> feed.getAdapter() != before
                && home.findViewById(R.id.loading_container).getVisibility() == View.GONE);

        // the timer reloads by itself once its time (here shortened to 1 s) has run out
        for (Timer timer : ConfigProvider.getConfig().getConfig().getTimers()) {
            // The seconds field of the config's refresh_home timer is written by reflection, so
            // the timer's wait shrinks to about one second.
            if ("refresh_home".equals(timer.getKey())) {
                Field seconds = Timer.class.getDeclaredField("seconds");
                seconds.setAccessible(true);
                seconds.setInt(timer, 1);
            }
        }
        RecyclerView.Adapter retried = feed.getAdapter();
        pullToRefresh(home);
        TestSupport.waitUntil("the pulled feed", () -> feed.getAdapter() != retried);
        // Captured after the pull, so the last wait passes only on a further reload that no test
        // step starts.
        RecyclerView.Adapter pulled = feed.getAdapter();
        TestSupport.waitUntil("the timer's reload", () -> feed.getAdapter() != pulled);
    }

    /**
     * Pulls Home with the server down; returns the retry dialog once it shows, with the progress
     * overlay already gone.
     */
    private static AlertDialog failedReload(HomeActivity home) throws Exception {
        // Remembered before the pull, so an earlier dialog, such as the one closed above, cannot
        // satisfy the wait.
        Dialog shown = ShadowDialog.getLatestDialog();
        pullToRefresh(home);
        TestSupport.waitUntil("the retry dialog", () -> ShadowDialog.getLatestDialog() != shown
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Checked while the dialog is still showing: the overlay is already gone, not removed by
        // Close.
        assertEquals(View.GONE, home.findViewById(R.id.loading_container).getVisibility());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int positionOf(RecyclerView feed, String text) throws Exception {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            // Brackets match a whole text view: "[Risultati]" matches the card
            // "[Risultati][Classifica]" but not a title such as "[Risultati di oggi]".
            if (HomeFeedTest.itemText(feed, i).contains("[" + text + "]")) {
                return i;
            }
        }
        throw new AssertionError(text + " not in the feed");
    }

    private static void clickInFeed(RecyclerView feed, String text) throws Exception {
        // positionOf went through itemText, which scrolls the item into view, so the view holder
        // is there to read.
        View item = feed.findViewHolderForAdapterPosition(positionOf(feed, text)).itemView;
        // Only the matching text view inside the card is clicked, through clickWithParents, not
        // the card as a whole.
        TestSupport.clickWithParents(TestSupport.findText(item, text));
    }

    /**
     * What the swipe-down gesture does: the layout calls its refresh listener.
     */
    private static void pullToRefresh(HomeActivity home) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh_layout);
        // The spinner is set first, as a real swipe would leave it, and then
        // TestSupport.pullToRefresh starts the reload.
        swipe.setRefreshing(true);
        TestSupport.pullToRefresh(swipe);
    }
}
