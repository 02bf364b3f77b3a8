package com.obvara.android.apps;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennelia.jobsmanager.http.jackson.configuration.JMJacksonDefaultConfiguration;
import com.obvara.android.apps.model.ScoresStandingsParser;
import com.obvara.android.apps.model.modelview.StandingTeamModelView;
import com.obvara.android.apps.model.modelview.StandingsModelView;
import com.obvara.android.apps.model.network.scores.ScoreHeader;
import com.obvara.android.apps.view.match.MatchActivity;
import com.obvara.android.apps.view.scores.ScoresActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Results and standings from the menu's competition menu: a match day with its arrows, the
 * standings with the config's colours, a result row opening its match, pull-to-refresh with the
 * retry dialog, a web competition, a competition with groups, and Back. A tall screen lays out
 * every row. Standings records that come in any order make a table in position order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ScoresTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void competitionMenuOpensResultsByMatchDayAndStandings() throws Exception {
        Activity home = TestSupport.launch(false);
        TestSupport.clickNavigation(home.findViewById(R.id.toolbar));
        TestSupport.clickWithParents(TestSupport.drawerEntry(home, "Risultati e classifiche"));
        ScoresActivity scores = TestSupport.next(ScoresActivity.class);

        // sports with their competitions, the first one open
        TestSupport.waitForText(scores, "Coppa delle Regioni");
        assertNotNull(TestSupport.findText(scores.getWindow().getDecorView(), "Basket"));
        assertNull(TestSupport.findText(scores.getWindow().getDecorView(), "Serie A Basket"));

        // the current match day: one live and one not yet begun
        TestSupport.click(scores, "Serie A");
        TestSupport.waitForText(scores, "Giornata 3");
        View results = page(scores, 0);
        assertNotNull(TestSupport.findText(results, new SimpleDateFormat("EEEE dd/MM/yyyy", Locale.ITALY).format(new Date()).toUpperCase()));
        assertEquals("67'", TestSupport.matchRowText(results, "AC Borgoverde", R.id.results_match_specific_time));
        assertEquals("2-1", TestSupport.matchRowText(results, "AC Borgoverde", R.id.customFontTextViewResultValue));
        assertEquals("20:45", TestSupport.matchRowText(results, "Pietralba FC", R.id.results_match_specific_time));
        assertEquals(View.VISIBLE, TestSupport.matchRow(results, "Pietralba FC").findViewById(R.id.customFontTextViewVersus).getVisibility());

        // previous days down to the first, where the previous arrow goes; a row opens its match
        View previous = scores.findViewById(R.id.scores_day_left_arrow);
        View next = scores.findViewById(R.id.scores_day_right_arrow);
        arrow(scores, previous, "Giornata 2");
        assertEquals("Terminata", TestSupport.matchRowText(results, "Pietralba FC", R.id.results_match_specific_time));
        assertEquals("2-2", TestSupport.matchRowText(results, "Pietralba FC", R.id.customFontTextViewResultValue));
        TestSupport.clickWithParents(TestSupport.findText(results, "Pietralba FC"));
        MatchActivity match = TestSupport.next(MatchActivity.class);
        TestSupport.waitForText(match, match.getString(R.string.header_status_label_ended));
        match.finish();
        arrow(scores, previous, "Giornata 1");
        assertEquals(View.INVISIBLE, previous.getVisibility());
        arrow(scores, next, "Giornata 2");
        assertEquals(View.VISIBLE, previous.getVisibility());

        // next days up to the last with matches; past it the next arrow goes and the day stays
        arrow(scores, next, "Giornata 3");
        arrow(scores, next, "Giornata 4");
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        TestSupport.waitUntil("the next arrow hidden", () -> next.getVisibility() == View.INVISIBLE);
        assertEquals("Giornata 4", TestSupport.text(scores, R.id.scores_day_centered_date));
        assertNotNull(TestSupport.findText(results, "Sporting Montefosco"));

        // standings from the finished matches, coloured by position as the config says
        ((ViewPager) scores.findViewById(R.id.scores_view_pager)).setCurrentItem(1);
        View standings = page(scores, 1);
        TestSupport.waitUntil("the standings", () -> TestSupport.findText(standings, "Vallescura Calcio") != null);
        assertEquals(Color.parseColor("#2e7d32"), TestSupport.findText(standings, "Sporting Montefosco").getCurrentTextColor());
        assertEquals(Color.parseColor("#424242"), TestSupport.findText(standings, "Pietralba FC").getCurrentTextColor());
        assertEquals(Color.parseColor("#c62828"), TestSupport.findText(standings, "Vallescura Calcio").getCurrentTextColor());

        // pull-to-refresh reloads: with the network down it offers the retry dialog
        mServer.stop();
        TestSupport.pullToRefresh(scores.findViewById(R.id.swipe_refresh_layout));
        TestSupport.waitUntil("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        mServer.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("the reloaded day", () -> scores.findViewById(R.id.loading_container).getVisibility() == View.GONE);
        assertNotNull(TestSupport.findText(results, "Sporting Montefosco"));

        // Back returns to the menu; a web competition shows its pages
        scores.onBackPressed();
        TestSupport.waitForText(scores, "Basket");
        TestSupport.click(scores, "Basket");
        TestSupport.click(scores, "Serie A Basket");
        TestSupport.waitUntil("the web pages", () -> scores.findViewById(R.id.result_webview) != null);
        String server = scores.getString(R.string.config).replace("/config", "");
        assertEquals(server + "/page/risultati-basket", shadowOf((WebView) page(scores, 0).findViewById(R.id.result_webview)).getLastLoadedUrl());
        assertEquals(server + "/page/classifica-basket", shadowOf((WebView) page(scores, 1).findViewById(R.id.result_webview)).getLastLoadedUrl());

        // a competition with groups: one round per group
        scores.onBackPressed();
        TestSupport.click(scores, "Coppa delle Regioni");
        TestSupport.waitForText(scores, "Giornata 2");
        assertNotNull(TestSupport.findText(page(scores, 0), "GIRONE A"));
        assertNotNull(TestSupport.findText(page(scores, 0), "GIRONE B"));

        // Back to the menu, then out
        scores.onBackPressed();
        TestSupport.waitForText(scores, "Basket");
        scores.onBackPressed();
        TestSupport.waitUntil("Scores closed", scores::isFinishing);
    }

    /**
     * Moves the match day and waits for its label.
     */
    @Test
    public void standingsRecordsInAnyOrderMakeOneTableInPositionOrder() throws Exception {
        String json = "{\"Competition\":{\"TeamStandings\":{\"TeamRecord\":["
                + "{\"TeamName\":\"Terza\",\"TeamRef\":\"t3\",\"Standing\":{\"Position\":\"3\"}},"
                + "{\"TeamName\":\"Seconda\",\"TeamRef\":\"t2\",\"Standing\":{\"Position\":\"2\"}},"
                + "{\"TeamName\":\"Prima\",\"TeamRef\":\"t1\",\"Standing\":{\"Position\":\"1\"}}]}}}";
        ScoreHeader header = JMJacksonDefaultConfiguration.getDefaultObjectMapper().readValue(json, ScoreHeader.class);
        List<StandingsModelView> standings = ScoresStandingsParser.generateStandings(header);
        assertEquals(1, standings.size());
        List<String> names = new ArrayList<>();
        for (StandingTeamModelView team : standings.get(0).getTeams()) {
            names.add(team.getTeamName());
        }
        assertEquals(Arrays.asList("Prima", "Seconda", "Terza"), names);
    }

    private static void arrow(ScoresActivity scores, View arrow, String day) throws Exception {
        arrow.performClick();
        TestSupport.waitUntil(day, () -> day.equals(TestSupport.text(scores, R.id.scores_day_centered_date))
                && scores.findViewById(R.id.loading_container).getVisibility() == View.GONE);
    }

    private static View page(ScoresActivity scores, int position) {
        ViewPager pager = scores.findViewById(R.id.scores_view_pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }
}
