package com.obvara.android.apps;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvara.android.apps.view.scores.ScoresActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The results and standings buttons under a home news open Scores for the news' competition on
 * the tab the button names, for a native and for a web competition.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresFromNewsTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void resultsAndStandingsButtonsOpenScoresOnTheirTab() throws Exception {
        Activity home = TestSupport.launch(false);
        TestSupport.waitForText(home, "Formazioni probabili");
        RecyclerView news = home.findViewById(R.id.recycler_news);

        // Serie A news (native results): standings, then results
        View buttons = buttonsUnder(news, "Borgoverde, rimonta nel derby della valle");
        TestSupport.clickWithParents(buttons.findViewById(R.id.standings_btn));
        ScoresActivity scores = TestSupport.next(ScoresActivity.class);
        TestSupport.waitForText(scores, "Serie A");
        assertEquals(1, ((ViewPager) scores.findViewById(R.id.scores_view_pager)).getCurrentItem());
        assertEquals(View.GONE, scores.findViewById(R.id.scores_day_selector).getVisibility());

        TestSupport.clickWithParents(buttons.findViewById(R.id.results_btn));
        scores = TestSupport.next(ScoresActivity.class);
        TestSupport.waitForText(scores, "Giornata 3");
        assertEquals(0, ((ViewPager) scores.findViewById(R.id.scores_view_pager)).getCurrentItem());

        // basket news (web results): the standings page
        buttons = buttonsUnder(news, "Basket, la Virtus Collinare vola in testa");
        TestSupport.clickWithParents(buttons.findViewById(R.id.standings_btn));
        scores = TestSupport.next(ScoresActivity.class);
        TestSupport.waitForText(scores, "Serie A Basket");
        assertEquals(1, ((ViewPager) scores.findViewById(R.id.scores_view_pager)).getCurrentItem());
    }

    /**
     * Scrolls the home list to the results and standings buttons that follow the news.
     */
    private static View buttonsUnder(RecyclerView list, String title) {
        for (int position = 1; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View item = list.getLayoutManager().findViewByPosition(position);
            View above = list.getLayoutManager().findViewByPosition(position - 1);
            if (item.findViewById(R.id.standings_btn) != null && above != null && TestSupport.findText(above, title) != null) {
                return item;
            }
        }
        throw new AssertionError("no buttons under " + title);
    }
}
