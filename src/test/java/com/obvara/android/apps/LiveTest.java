/*
 * Drives the live-scores screen against the Server rule's data. It opens the by-day tab from the
 * drawer, walks days with the arrows, checks the live-now tab, opens a match and subscribes a team
 * there, then reopens live scores from the home live header. Each helper acts and then polls with
 * TestSupport.waitUntil, so each assertion reads a screen whose load has finished. The steps
 * depend on their order: the subscription made in the match screen is what turns on the reminder
 * flags checked afterwards, and the day arrows move relative to the day the page is already on.
 */
package com.obvara.android.apps;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.view.live.LiveActivity;
import com.obvara.android.apps.view.match.MatchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live scores from the menu's Live entry (the by-day tab) and from the home live header (the
 * live-now tab): competition and round headers, rows with score or "vs", day arrows, reminder
 * flags, and a row opening its match. A tall screen lays out every row of a day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LiveTest {

    /**
     * As a JUnit rule, the server wraps the test method, so every screen below loads its data from
     * it.
     */
    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void menuAndLiveHeaderOpenLiveScoresWhoseRowsOpenTheirMatch() throws Exception {
        Activity home = TestSupport.launch(false);
        // The drawer opens through the toolbar's navigation button; its Live entry is only
        // reachable once it is open.
        TestSupport.clickNavigation(home.findViewById(R.id.toolbar));
        TestSupport.clickWithParents(TestSupport.drawerEntry(home, "Live"));
        LiveActivity live = TestSupport.next(LiveActivity.class);
        ViewPager pager = live.findViewById(R.id.live_view_pager);
        // Page 1 is the by-day tab; the menu entry lands there, while the home header lands on
        // page 0.
        assertEquals(1, pager.getCurrentItem());

        // today, all matches: competition and round headers, score or "vs"
        View byDay = page(live, 1);
        // The round header appears only once the day's data has arrived, so the rows are read
        // after it.
        TestSupport.waitUntil("today's matches", () -> TestSupport.findText(byDay, "Serie A - 3° giornata") != null);
        assertEquals(day(0), TestSupport.text(byDay, R.id.live_results_all_centered_date));
        // matchRowText reads a view inside the row holding the team: a started match shows its
        // score and minute, one not yet begun shows " vs " with its spaces and the kick-off time.
        assertEquals("2 - 1", TestSupport.matchRowText(byDay, "AC Borgoverde", R.id.customFontTextViewResultValue));
        assertEquals("67'", TestSupport.matchRowText(byDay, "AC Borgoverde", R.id.results_match_specific_time));
        assertEquals(" vs ", TestSupport.matchRowText(byDay, "Pietralba FC", R.id.customFontTextViewResultValue));
        assertEquals("20:45", TestSupport.matchRowText(byDay, "Pietralba FC", R.id.results_match_specific_time));
        assertNotNull(TestSupport.findText(byDay, "Coppa delle Regioni - 2° giornata"));
        assertNotNull(TestSupport.findText(byDay, "GRUPPO A"));
        assertNotNull(TestSupport.findText(byDay, "GRUPPO B"));

        // three days back: the first round of the cup, ended; two days back: nothing
        for (int i = 0; i < 3; i++) {
            // Each click moves one day back and waits for the load to end, so three clicks leave
            // the page on day(-3).
            arrow(live, byDay, R.id.live_results_all_left_arrow);
        }
        assertEquals(day(-3), TestSupport.text(byDay, R.id.live_results_all_centered_date));
        assertEquals("3 - 0", TestSupport.matchRowText(byDay, "Portoleone", R.id.customFontTextViewResultValue));
        // An ended match shows the localized ended label where a running one shows its minute.
        assertEquals(live.getString(R.string.match_result_ended), TestSupport.matchRowText(byDay, "Portoleone", R.id.results_match_specific_time));
        arrow(live, byDay, R.id.live_results_all_right_arrow);
        // After one step forward the page shows two days back, a day with no matches, so the
        // adapter holds no rows.
        assertEquals(0, ((RecyclerView) byDay.findViewById(R.id.live_results_list)).getAdapter().getItemCount());

        // live now: started matches only
        View now = page(live, 0);
        TestSupport.waitUntil("the live matches", () -> TestSupport.findText(now, "AC Borgoverde") != null);
        // A match not yet begun is left out of the live-now tab.
        assertNull(TestSupport.findText(now, "Pietralba FC"));
        assertEquals("1 - 1", TestSupport.matchRowText(now, "Fiumerosso", R.id.customFontTextViewResultValue));

        // a row tapped while its list is being replaced opens nothing
        ((RecyclerView) now.findViewById(R.id.live_results_list)).getAdapter().notifyDataSetChanged();
        TestSupport.clickWithParents(TestSupport.findText(now, "Fiumerosso"));
        // getNextStartedActivity takes the next queued intent; null means the tap started no
        // activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a row opens its match; its bell subscribes Serravento, whose rows then carry the reminder
        TestSupport.clickWithParents(TestSupport.findText(now, "Fiumerosso"));
        MatchActivity match = TestSupport.next(MatchActivity.class);
        TestSupport.waitForText(match, match.getString(R.string.header_status_label_break));
        match.findViewById(R.id.match_detail_alarm_ico).performClick();
        TestSupport.waitUntil("the team choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog teams = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only one team is offered, so item 0 is the one subscribed.
        assertEquals(1, teams.getListView().getAdapter().getCount());
        assertEquals("Serravento", teams.getListView().getAdapter().getItem(0).toString());
        teams.getListView().performItemClick(null, 0, 0);
        ImageView bell = match.findViewById(R.id.match_detail_alarm_ico);
        // The bell is compared by the resource id its drawable was created from; it switches to
        // the active icon once the subscription is stored.
        TestSupport.waitUntil("the bell on", () -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.gestisci_notifiche);
        match.finish();
        // Two steps forward take the page from two days back to today, where both matches have
        // rows.
        arrow(live, byDay, R.id.live_results_all_right_arrow);
        arrow(live, byDay, R.id.live_results_all_right_arrow);
        assertEquals(View.VISIBLE, reminderOf(byDay, "Fiumerosso"));
        // A row without a reminder keeps the icon INVISIBLE rather than GONE, so the constant
        // compared must be INVISIBLE.
        assertEquals(View.INVISIBLE, reminderOf(byDay, "AC Borgoverde"));

        // the home live header opens live now
        home = TestSupport.launch(false);
        // The refresh loads the live header; "3" is the live count it shows, and tapping it opens
        // live scores.
        TestSupport.pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
        TestSupport.click(home, "3");
        live = TestSupport.next(LiveActivity.class);
        assertEquals(0, ((ViewPager) live.findViewById(R.id.live_view_pager)).getCurrentItem());
        TestSupport.waitForText(live, "Sporting Montefosco");
    }

    /**
     * Moves the shown day and waits for its matches.
     */
    private static void arrow(LiveActivity live, View page, int id) throws Exception {
        TestSupport.clickWithParents(page.findViewById(id));
        // The loading container is looked up on the activity, not the page; it turns GONE once the
        // day's load has ended.
        TestSupport.waitUntil("the day's matches", () -> live.findViewById(R.id.loading_container).getVisibility() == View.GONE);
    }

    /**
     * The page's view; both pages are laid out (offscreen limit 2).
     */
    private static View page(LiveActivity live, int position) throws Exception {
        ViewPager pager = live.findViewById(R.id.live_view_pager);
        // The result is cast to a support Fragment, so the pager's adapter must hand out
        // fragments; the page's view is read from that fragment.
        Object item = pager.getAdapter().instantiateItem(pager, position);
        return ((android.support.v4.app.Fragment) item).getView();
    }

    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        // The date is formatted in Italian and upper-cased to match the centered header, so a
        // month name such as marzo becomes MARZO; Calendar.add carries an offset across month and
        // year ends.
        return new SimpleDateFormat("dd MMMM yyyy", Locale.ITALIAN).format(day.getTime()).toUpperCase();
    }

    private static int reminderOf(View page, String team) {
        // Returns the visibility constant of the reminder icon inside the row that holds the
        // team's name.
        return TestSupport.matchRow(page, team).findViewById(R.id.results_match_reminder).getVisibility();
    }
}
