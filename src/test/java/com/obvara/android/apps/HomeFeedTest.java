package com.obvara.android.apps;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.home.TutorialDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Home as the user sees it: a card for each template of stubs/server/data/home.json, the live
 * strip of the home live matches with its count, the bottom banner, and the tutorial on the
 * first Home only.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void homeShowsACardPerTemplateTheLiveStripTheBannerAndTheTutorialOnce() throws Exception {
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.recycler_news);
        TestSupport.waitUntil("the home feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            cards.add(itemText(feed, i));
        }
        String all = String.join("\n", cards);
        // a text of each template in the home data, from its first section on
        for (String text : new String[]{"[Formazioni probabili]", "[Borgoverde, rimonta nel derby della valle]",
                "[Le mie notizie]", "[Calcio][Coppa delle Regioni, Serravento travolge Portoleone]", "[Risultati][Classifica]",
                "[Basket, la Virtus Collinare vola in testa]", "[Ad]", "[Le foto del derby della valle]", "[Altri sport]",
                "[Media]", "[Motori]", "[Auto]", "[Social]", "[Gallerie]", "[Servizi]", "[Speciale Coppa]", "[Foto]",
                "[Video in evidenza]", "[Derby della valle, gli highlights]", "[Altre notizie]", "[Il giornale di oggi]",
                "[Album delle figurine]", "[Maglia Borgoverde]", "[Abbonamento digitale]", "[Ferrucci verso il rinnovo]"}) {
            assertTrue(text + " in\n" + all, all.contains(text));
        }
        // the last section holds exactly two news: the second one shows too
        assertTrue(cards.get(cards.size() - 1), cards.get(cards.size() - 1).contains("[Girone A, Aquilonia e Lagonero si dividono la posta]"));
        assertTrue(cards.get(cards.size() - 3), cards.get(cards.size() - 3).contains("[Montefosco, il rigore contestato fa discutere]"));

        // the live strip: a header with the number of live matches, then one chip per match
        RecyclerView live = (RecyclerView) home.findViewById(R.id.activity_home_container_live_list);
        TestSupport.waitUntil("the live strip", () -> live.isShown() && live.getAdapter() != null);
        assertEquals(4, live.getAdapter().getItemCount());
        assertEquals("[3]", itemText(live, 0));
        assertEquals("[67'][AC Borgoverde][2-1][Sporting Montefosco]", itemText(live, 1));

        TestSupport.waitForText(home, "Ad");
        assertTrue(TestSupport.findText(home.findViewById(R.id.ad_bottom), "Ad") != null);

        // the tutorial: three taps go through its steps and close it, and it is not shown again
        DialogFragment tutorial = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(TutorialDialogFragment.TAG);
        assertTrue(tutorial.getDialog().isShowing());
        for (int step = 0; step < 3; step++) {
            TestSupport.clickWithParents(tutorial.getView());
        }
        TestSupport.waitUntil("the tutorial to close", () -> tutorial.getDialog() == null || !tutorial.getDialog().isShowing());
        assertTrue(CsStoreManager.isTutorialShown());
        HomeActivity again = (HomeActivity) TestSupport.launch(false);
        TestSupport.waitUntil("the home feed", () -> ((RecyclerView) again.findViewById(R.id.recycler_news)).getAdapter() != null);
        assertNull(again.getSupportFragmentManager().findFragmentByTag(TutorialDialogFragment.TAG));
        assertFalse(again.isFinishing());
    }

    /**
     * The texts the item at the position shows, each in brackets, once it is scrolled into view.
     */
    static String itemText(RecyclerView list, int position) throws Exception {
        TestSupport.waitUntil("item " + position, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        StringBuilder text = new StringBuilder();
        collectTexts(list.findViewHolderForAdapterPosition(position).itemView, text);
        return text.toString();
    }

    private static void collectTexts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
