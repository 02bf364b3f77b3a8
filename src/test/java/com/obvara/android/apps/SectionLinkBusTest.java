/*
 * Drives the app's link routing through the default EventBus and reads back what it started from
 * the Robolectric application shadow. After Home and its feed load, it taps the feed card of view
 * type 118 and checks its dialog, opens a drawer category, then posts one LinkSectionEvent per
 * site URL and checks the class of the activity each one started. Each read takes the next started
 * intent off the shadow's queue, so every post must be matched by one read or later checks would
 * see an earlier intent. Last, both screens leave the bus and a link is posted again.
 */
package com.obvara.android.apps;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.obvara.android.apps.model.eventbus.LinkSectionEvent;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.util.SectionLinkBus;
import com.obvara.android.apps.util.SectionMatcher;
import com.obvara.android.apps.view.dialog.NewsPaperMultipleChoiceDialog;
import com.obvara.android.apps.view.expectedlineups.ExpectedLineupsActivity;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.live.LiveActivity;
import com.obvara.android.apps.view.match.MatchActivity;
import com.obvara.android.apps.view.media.GalleryDetailActivity;
import com.obvara.android.apps.view.mynews.MyNewsActivity;
import com.obvara.android.apps.view.news.ArchiveActivity;
import com.obvara.android.apps.view.newsdetail.NewsDetailActivity;
import com.obvara.android.apps.view.scores.ScoresActivity;
import com.obvara.android.apps.view.search.SearchNewsActivity;
import com.obvara.android.apps.view.video.VideoDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SectionLinkBus, the receiver of LinkSectionEvent: a menu category goes through it to its news
 * screen, the newspaper card to its dialog, and each kind of site link to its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionLinkBusTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void linksOpenTheScreenTheyName() throws Exception {
        // Stored before the launch so the start sees the tutorial as already shown.
        CsStoreManager.setTutorialShown(true);
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.recycler_news);
        // The loop below reads the item count and view types, so this waits for an adapter holding
        // at least one item.
        TestSupport.waitUntil("the home feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);

        // the newspaper card of Home offers the newspaper's choices
        for (int i = feed.getAdapter().getItemCount() - 1; i >= 0; i--) {
            // Walks the feed from the end and taps every item of view type 118; if none has that
            // type, the tag lookup below returns null and the test fails on it.
            if (feed.getAdapter().getItemViewType(i) == 118) {
                // Called for each matching position before its view holder is read; the returned
                // text is not used.
                HomeFeedTest.itemText(feed, i);
                TestSupport.clickWithParents(feed.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        // The dialog is a framework DialogFragment, so it is looked up through getFragmentManager
        // by its TAG.
        DialogFragment newspaper = (DialogFragment) home.getFragmentManager().findFragmentByTag(NewsPaperMultipleChoiceDialog.TAG);
        assertTrue(newspaper.getDialog().isShowing());
        // Dismissed so it is no longer showing when the drawer is opened next.
        newspaper.dismiss();

        // the menu's Calcio entry opens the Calcio news
        SideMenuTest.openMenu(home);
        // Text is searched inside the drawer container only, so a "Calcio" elsewhere on Home is
        // not the one tapped.
        TestSupport.clickWithParents(TestSupport.findText(home.findViewById(R.id.home_left_drawer_container), "Calcio"));
        MyNewsActivity calcio = TestSupport.next(MyNewsActivity.class);
        TestSupport.waitForText(calcio, "Calcio");
        // Waiting for a news title as well as the heading means the category's list has loaded
        // before any link is posted.
        TestSupport.waitForText(calcio, "Borgoverde, rimonta nel derby della valle");

        // Every site link is built on the configured base URL; only the off-site case below uses
        // another host.
        String site = ConfigProvider.getBaseUrl();
        assertOpens(site + "/news/calcio/serie-a/2024/06/01-1001/", NewsDetailActivity.class);
        assertOpens(site + "/foto/calcio/serie-a/2024/06/01-2001/", GalleryDetailActivity.class);
        assertOpens(site + "/video/calcio/serie-a/2024/06/01-3001/", VideoDetailActivity.class);
        // Section paths with no article part open the MyNewsActivity listing; for foto and video
        // the listing learns its kind from a boolean extra.
        assertOpens(site + "/news/basket/", MyNewsActivity.class);
        assertTrue(assertOpens(site + "/foto/calcio/", MyNewsActivity.class).getBooleanExtra(MyNewsActivity.EXTRA_IS_FOR_PHOTO, false));
        assertTrue(assertOpens(site + "/video/calcio/", MyNewsActivity.class).getBooleanExtra(MyNewsActivity.EXTRA_IS_FOR_VIDEO, false));
        assertOpens(site + "/live/matchcentre/diretta", LiveActivity.class);
        assertOpens(site + "/live/matchcentre/incontro/borgoverde-montefosco?match=2105&competition=21", MatchActivity.class);
        assertOpens(site + "/live/matchcentre/risultati?competition=21&season=2024", ScoresActivity.class);
        // The default of -1 makes a missing type extra fail the comparison.
        assertEquals(ArchiveActivity.TYPE_ARCHIVE_VIDEO, assertOpens(site + "/archivio/video/calcio", ArchiveActivity.class)
                .getIntExtra(ArchiveActivity.EXTRA_TYPE_ARCHIVE, -1));
        // The key's (tags:derby) form is unwrapped to the bare tag, so the search screen gets
        // derby.
        assertEquals("derby", assertOpens(site + "/search?key=(tags:derby)", SearchNewsActivity.class)
                .getStringExtra(SearchNewsActivity.EXTRA_SEARCH));
        // a tag with a bare percent sign is searched as written
        assertEquals("100%", assertOpens(site + "/search?key=(tags:100%)", SearchNewsActivity.class)
                .getStringExtra(SearchNewsActivity.EXTRA_SEARCH));
        // The content ID comes from the last path segment: 02-1009 gives 1009.
        assertEquals("1009", assertOpens(site + "/formazione/serie-a/probabili-formazioni/2024/06/02-1009/", ExpectedLineupsActivity.class)
                .getStringExtra(ExpectedLineupsActivity.EXTRA_CONTENT_ID));
        // a link off the site opens in the browser
        EventBus.getDefault().post(new LinkSectionEvent(SectionMatcher.generateSectionMatcherByUrl("https://example.org/")));
        // Read straight after the post, with no main-looper idle as assertOpens does; the browser
        // is recognised by ACTION_VIEW, not by a class.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        // with no screen registered the application context starts it, in a new task
        SectionLinkBus.getDefault().unregister(home);
        // Home and the Calcio screen are the two screens this test opened; once both are off the
        // bus, the same article link is posted again.
        SectionLinkBus.getDefault().unregister(calcio);
        Intent alone = assertOpens(site + "/news/calcio/serie-a/2024/06/01-1001/", NewsDetailActivity.class);
        // The bit is tested with a mask, since other flags may be set alongside
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((alone.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Posts the link as the app's screens do and returns the intent of the screen it started.
     */
    private static Intent assertOpens(String url, Class<?> activity) {
        // The URL is first turned into a section matcher; the event carries the matcher, not the
        // string.
        EventBus.getDefault().post(new LinkSectionEvent(SectionMatcher.generateSectionMatcherByUrl(url)));
        // Runs work queued on the main looper so a start posted there has happened before the
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the intent off the shadow's queue means the next call does not see it again.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The URL is the assertion message, so a failure names the link that reached the wrong
        // screen; a null intent fails here with an exception instead.
        assertEquals(url, activity.getName(), started.getComponent().getClassName());
        return started;
    }
}
