/*
 * Starts Home against the test server. It then twice scrolls Home's news to the newspaper cover,
 * taps it, picks a choice in the chooser dialog and reads the URL of the view intent that choice
 * starts. The chooser is found by its fragment tag once pending fragment transactions have run.
 * Each started intent is taken off the application's queue as it is read, so a later check sees
 * only what came after. A last tap beside the choices must leave neither a dialog nor a started
 * screen.
 */
package com.obvara.android.apps;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.view.dialog.NewsPaperMultipleChoiceDialog;
import com.obvara.android.apps.view.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The newspaper cover on Home links to the digital edition: a chooser whose store choice opens the
 * config's newspaper URL and whose web choice the link's own URL.
 */
@RunWith(RobolectricTestRunner.class)
public class NewspaperTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void newspaperCoverOffersTheStoreAndTheWebEdition() throws Exception {
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        // Waiting for a news title lets the list fill before the cover is searched for.
        TestSupport.waitForText(home, "Borgoverde, rimonta nel derby della valle");

        chooseOnCover(home, "Edicola");
        assertEquals("http://127.0.0.1:8089/page/edizione-digitale", openedUrl());

        chooseOnCover(home, "Sito web");
        assertEquals("http://127.0.0.1:8089/page/edizione-digitale/oggi", openedUrl());

        // a tap beside the choices only closes the chooser
        tapCover(home);
        DialogFragment chooser = chooser(home);
        TestSupport.clickWithParents(chooser.getView().findViewById(R.id.popup_container));
        assertNull(chooser(home));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Scrolls Home's news to the newspaper cover and taps it.
     */
    private static void tapCover(HomeActivity home) throws Exception {
        RecyclerView news = home.findViewById(R.id.recycler_news);
        int position = 0;
        // Walks positions from the top to the first one whose view type is the newspaper cover;
        // the list must hold one.
        while (news.getAdapter().getItemViewType(position) != NewsItemListModelView.TYPE_NEWSPAPER) {
            position++;
        }
        news.scrollToPosition(position);
        final int cover = position;
        // The scroll lays out later, so the holder is polled for rather than read at once.
        TestSupport.waitUntil("the cover", () -> news.findViewHolderForAdapterPosition(cover) != null);
        TestSupport.clickWithParents(news.findViewHolderForAdapterPosition(cover).itemView);
    }

    private static void chooseOnCover(HomeActivity home, String choice) throws Exception {
        tapCover(home);
        TestSupport.waitUntil("the chooser", () -> chooser(home) != null);
        View dialog = chooser(home).getDialog().getWindow().getDecorView();
        assertNotNull(TestSupport.findText(dialog, "Il giornale"));
        TestSupport.clickWithParents(TestSupport.findText(dialog, choice));
    }

    private static DialogFragment chooser(HomeActivity home) {
        // Runs committed shows and dismissals first, so the tag lookup sees the dialog's current
        // state, which is null once it is closed.
        home.getFragmentManager().executePendingTransactions();
        return (DialogFragment) home.getFragmentManager().findFragmentByTag(NewsPaperMultipleChoiceDialog.TAG);
    }

    private static String openedUrl() {
        // Takes the intent off the queue, so each call reads the next started screen.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }
}
