/*
 * Opens match detail from the home live chip and checks the header, the commentary, line-up and
 * statistics tabs, the comments screen and the team bell. It then stops and restarts the Server
 * rule to drive the retry dialog, reopens the match to see the stored subscription, and follows a
 * match link taken from an article's page. Activities are picked up with TestSupport.next, and
 * each step polls with waitUntil before asserting. A second test writes a MatchDetailModelView
 * holding an event row and a native ad row into a Parcel and reads it back, checking the status,
 * the notification flag and each row's type and content.
 */
package com.obvara.android.apps;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryAdvModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryEventModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryItemListModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryModelView;
import com.obvara.android.apps.view.CommentActivity;
import com.obvara.android.apps.view.match.MatchActivity;
import com.obvara.android.apps.view.newsdetail.NewsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Match detail opened from the home live chip: header, the three tabs, comments, the team bell
 * (kept across a restart), and refresh with the retry dialog on a network error; then from a
 * match link in an article. A match with its status, bell and commentary rows comes back whole
 * from a Parcel, as from saved state.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

    /**
     * As a JUnit rule, the server wraps each test; the first test stops and restarts it through
     * this field.
     */
    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void liveChipOpensTheMatchWithHeaderTabsBellCommentsAndRetry() throws Exception {
        // openFromLiveChip launches Home, refreshes it so the live strip loads, and taps the chip
        // showing the team.
        MatchActivity match = openFromLiveChip("AC Borgoverde");

        // header: teams, score, minute and scorers (Pezzolato's own goal counts for the home side)
        TestSupport.waitForText(match, "Live 67'");
        assertEquals("AC Borgoverde", TestSupport.text(match, R.id.match_header_left_team_name));
        assertEquals("Sporting Montefosco", TestSupport.text(match, R.id.match_header_right_team_name));
        assertEquals("2", TestSupport.text(match, R.id.match_home_team_score));
        assertEquals("1", TestSupport.text(match, R.id.match_away_team_score));
        // texts joins each TextView's text depth-first, each followed by "|"; the second home
        // scorer carries the "(a)" own-goal mark.
        assertEquals("12' Gino Tessaro|(a) 55' Aldo Pezzolato|", texts(match.findViewById(R.id.left_layout_container)));
        assertEquals("40' Ottavio Granelli|", texts(match.findViewById(R.id.right_layout_container)));

        // commentary, newest first, goals in their own colours
        TextView goal = TestSupport.findText(match.getWindow().getDecorView(), "Tessaro sblocca la partita.");
        assertEquals(match.getColor(R.color.white), goal.getCurrentTextColor());
        TextView booking = TestSupport.findText(match.getWindow().getDecorView(), "Ammonito Fenaroli.");
        // A goal row is drawn in white, a booking in warm_grey_two.
        assertEquals(match.getColor(R.color.warm_grey_two), booking.getCurrentTextColor());

        // line-ups: the pitch from 4-4-2 and 3-5-2, the bench, goals and cards on the players
        ViewPager pager = match.findViewById(R.id.match_view_pager);
        pager.setCurrentItem(1);
        // Selecting page 1 shows the line-ups; the away formation's text appearing means they are
        // laid out.
        TestSupport.waitForText(match, "3-5-2");
        assertEquals("4-4-2", TestSupport.text(match, R.id.home_team_schema));
        assertEquals(1, ((ViewGroup) match.findViewById(R.id.home_goal_keeper)).getChildCount());
        // Each line holds one child per player: 4-4-2 gives four home defenders, 3-5-2 three away
        // defenders and five midfielders.
        assertEquals(4, ((ViewGroup) match.findViewById(R.id.home_defensers)).getChildCount());
        assertEquals(3, ((ViewGroup) match.findViewById(R.id.away_defensers)).getChildCount());
        assertEquals(5, ((ViewGroup) match.findViewById(R.id.away_mid_defensers)).getChildCount());
        assertEquals(2, ((ViewGroup) match.findViewById(R.id.home_team_subs)).getChildCount());
        // cardOf gives the drawable resource on a player's avatar: sending off, booking and double
        // booking in turn.
        assertEquals(R.drawable.espulsione, cardOf(match, "Sandro Rubiola"));
        assertEquals(R.drawable.ammonizione, cardOf(match, "Dario Fenaroli"));
        assertEquals(R.drawable.doppia_ammonizione, cardOf(match, "Remo Stracchini"));

        // statistics: the config's page for this match and competition
        pager.setCurrentItem(2);
        WebView statistics = match.findViewById(R.id.result_webview);
        // The expected URL comes from the config string with "/config" replaced by the statistics
        // page path and the match and competition ids, e.g. a base ending in /config becomes one
        // ending in /page/statistiche?match=2105&competition=21.
        assertEquals(match.getString(R.string.config).replace("/config", "/page/statistiche?match=2105&competition=21"), shadowOf(statistics).getLastLoadedUrl());

        // comments of the match
        TestSupport.clickWithParents(match.findViewById(R.id.comment_btn));
        CommentActivity comments = TestSupport.next(CommentActivity.class);
        // The comments screen is opened with topic "news" and the match id as its news id.
        assertEquals("news", comments.getIntent().getStringExtra("ARG_TOPIC"));
        assertEquals("2105", comments.getIntent().getStringExtra("ARG_IDNEWS"));

        // the bell subscribes the chosen team
        assertEquals(R.drawable.icon_notifica, drawableOf(match, R.id.match_detail_alarm_ico));
        ListView teams = openTeamChoice(match);
        // The team choice lists the home side first, then the away side, so item 0 subscribes the
        // home side.
        assertEquals("AC Borgoverde", teams.getAdapter().getItem(0).toString());
        assertEquals("Sporting Montefosco", teams.getAdapter().getItem(1).toString());
        teams.performItemClick(null, 0, 0);
        TestSupport.waitUntil("the bell on", () -> drawableOf(match, R.id.match_detail_alarm_ico) == R.drawable.gestisci_notifiche);

        // refresh reloads; with the network down it offers the retry dialog, and retry reloads
        mServer.stop();
        match.findViewById(R.id.match_detail_fab_refresh).performClick();
        TestSupport.waitUntil("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The retry dialog is a platform AlertDialog, unlike the support AlertDialog of the team
        // choice, so it is read through ShadowAlertDialog.
        android.app.AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(match.getString(R.string.error_connection), shadowOf(retry).getMessage().toString());
        mServer.start();
        TextView score = match.findViewById(R.id.match_home_team_score);
        // The score is cleared so the wait below can only pass once the retry has reloaded it.
        score.setText("");
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("the reloaded score", () -> "2".equals(TestSupport.text(match, R.id.match_home_team_score)));

        // the subscription is kept across a restart, and the bell takes it back
        MatchActivity again = openFromLiveChip("AC Borgoverde");
        TestSupport.waitForText(again, "Live 67'");
        assertEquals(R.drawable.gestisci_notifiche, drawableOf(again, R.id.match_detail_alarm_ico));
        teams = openTeamChoice(again);
        // The stored team comes back checked in the choice; tapping it again unsubscribes and the
        // bell turns off.
        assertTrue(teams.isItemChecked(0));
        teams.performItemClick(null, 0, 0);
        TestSupport.waitUntil("the bell off", () -> drawableOf(again, R.id.match_detail_alarm_ico) == R.drawable.icon_notifica);

        // a match link in an article opens that match, not yet begun
        Activity home = TestSupport.launch(false);
        // scrollTo scrolls the feed until the article's card is bound, then its text is tapped.
        TestSupport.clickWithParents(scrollTo(home.findViewById(R.id.recycler_news), "Probabili formazioni: Vallescura-Borgoverde"));
        NewsDetailActivity article = TestSupport.next(NewsDetailActivity.class);
        WebView page = article.findViewById(R.id.news_detail_webview);
        // The page's HTML is fetched again from the URL the WebView loaded; the \A delimiter makes
        // Scanner return the whole stream as one token, and the regex takes the first href
        // containing matchcentre.
        Matcher link = Pattern.compile("href=\"([^\"]*matchcentre[^\"]*)\"").matcher(
                new Scanner(new URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());
        // The href is HTML-escaped, so &amp; is turned back into & before the link is handed to
        // the page's WebViewClient, as a tap on it would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1).replace("&amp;", "&"));
        MatchActivity linked = TestSupport.next(MatchActivity.class);
        // The pre-match status label shows the linked match has loaded and has not begun.
        TestSupport.waitForText(linked, linked.getString(R.string.header_status_label_pre_match));
        assertEquals("Vallescura Calcio", TestSupport.text(linked, R.id.match_header_left_team_name));
        assertEquals("AC Borgoverde", TestSupport.text(linked, R.id.match_header_right_team_name));
    }

    /**
     * Scrolls the list to the text and returns it.
     */
    private static TextView scrollTo(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Each position is scrolled to and the looper run so the row is bound before the whole
            // list is searched; the loop ends at the first match.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = TestSupport.findText(list, text);
            if (found != null) {
                return found;
            }
        }
        // Reaching the end of the adapter without a match fails the test with the text named.
        throw new AssertionError(text + " not in the list");
    }

    private MatchActivity openFromLiveChip(String team) throws Exception {
        Activity home = TestSupport.launch(false);
        // The refresh loads the live strip whose chips carry the team names.
        TestSupport.pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
        TestSupport.click(home, team);
        return TestSupport.next(MatchActivity.class);
    }

    private static ListView openTeamChoice(Activity match) throws Exception {
        match.findViewById(R.id.match_detail_alarm_ico).performClick();
        // The wait needs a support AlertDialog that is showing, so an earlier dismissed dialog
        // does not satisfy it.
        TestSupport.waitUntil("the team choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /**
     * The card drawn on a player's shirt in the line-ups.
     */
    private static int cardOf(Activity match, String player) {
        // The player's name view sits directly inside the avatar, so its parent holds the penality
        // image.
        View avatar = (View) TestSupport.findText(match.getWindow().getDecorView(), player).getParent();
        // The shadow gives the resource id the drawable was created from, which the caller
        // compares with a card drawable.
        return shadowOf(((ImageView) avatar.findViewById(R.id.penality)).getDrawable()).getCreatedFromResId();
    }

    private static int drawableOf(Activity activity, int id) {
        // Comparing by the source resource id works for any ImageView whose drawable was set from
        // a resource.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String texts(View view) {
        // Each TextView adds its text and a "|", so a group of two TextViews "A" and "B" gives
        // "A|B|"; visibility is not checked.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup skips the loop and adds an empty
        // string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void aMatchComesBackWholeFromAParcel() {
        ArrayList<MatchCommentaryItemListModelView> rows = new ArrayList<>();
        // The event row is a goal at minute 12 with no second value, followed by a native ad row.
        rows.add(new MatchCommentaryEventModelView(MatchCommentaryEventModelView.MatchEventType.GOAL, null, "Gol!", 12));
        MatchCommentaryAdvModelView ad = new MatchCommentaryAdvModelView();
        ad.setAdUnitId("unit");
        ad.setAdSize(MatchCommentaryAdvModelView.ADV_NATIVE);
        rows.add(ad);
        MatchCommentaryModelView commentary = new MatchCommentaryModelView();
        commentary.setEvents(rows);
        MatchDetailModelView detail = new MatchDetailModelView(MatchDetailModelView.MatchStatus.LIVE, "2105", "21", "",
                "67", "20:45", null, null, commentary);
        detail.setNotificationActive(true);

        Parcel parcel = Parcel.obtain();
        // writeParcelable stores the object's class with its content, so reading it back needs a
        // class loader that can find MatchDetailModelView.
        parcel.writeParcelable(detail, 0);
        // The position is rewound to the start before reading, or the read would begin past the
        // written data.
        parcel.setDataPosition(0);
        MatchDetailModelView back = parcel.readParcelable(MatchDetailModelView.class.getClassLoader());
        assertEquals(MatchDetailModelView.MatchStatus.LIVE, back.getStatus());
        assertTrue(back.isNotificationActive());
        ArrayList<MatchCommentaryItemListModelView> events = back.getMatchCommentaryModelView().getEvents();
        // Each row keeps its own view type through the Parcel, so it comes back as its own
        // subclass and the casts below hold.
        assertEquals(MatchCommentaryItemListModelView.TYPE_COMMENTARY_EVENT, events.get(0).getViewType());
        assertEquals("Gol!", ((MatchCommentaryEventModelView) events.get(0)).getEventText());
        assertEquals("unit", ((MatchCommentaryAdvModelView) events.get(1)).getAdUnitId());
        assertEquals(MatchCommentaryItemListModelView.TYPE_ADV_NATIVE, events.get(1).getViewType());
    }
}
