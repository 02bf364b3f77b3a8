/*
 * Serves the app a rewritten copy of a match feed and checks how the match screen reacts as that
 * feed changes. A local HTTP server fetches each requested path from the test server, edits the
 * JSON according to two flags and returns it. The test points the config's match address at this
 * server's port, opens a match, and sets the flags before each refresh. The feed is served first
 * with one Statistics entry and comments without "time", then whole, then with the second entry's
 * first Stat text blanked and the first comment replaced. The flags are AtomicBooleans because the
 * server's handler thread reads them while the test thread sets them.
 */
package com.obvara.android.apps;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fennelia.jobsmanager.http.jackson.configuration.JMJacksonDefaultConfiguration;
import com.obvara.android.apps.model.network.config.ConfigHeader;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.view.match.MatchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;

/**
 * A match feed that first knows only the home formation and gives its comments a minute but no
 * time, and publishes the away formation later: the match opens with its minutes and without a
 * pitch, and a refresh draws both teams. An away formation later sent empty keeps the pitch.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLateLineupsTest {

    private static final ObjectMapper MAPPER = JMJacksonDefaultConfiguration.getDefaultObjectMapper();

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    /**
     * Created in startFeed and stopped in stopFeed, so each test gets its own server on a fresh
     * port.
     */
    private HttpServer mFeed;
    /**
     * False serves the early feed; it is set true just before the first refresh, so that refresh's
     * request gets the full feed.
     */
    private final AtomicBoolean mPublished = new AtomicBoolean();
    /**
     * Set only after the full feed has been drawn; it blanks the away formation while the comments
     * keep changing.
     */
    private final AtomicBoolean mAwayFormationEmptied = new AtomicBoolean();

    @Before
    public void startFeed() throws Exception {
        // Removes "/config" from the config address to get the test server's base, to which each
        // request's path and query are appended.
        final String server = BaseApplication.CONTEXT.getString(R.string.config).replace("/config", "");
        // Port 0 lets the system pick a free port, which the test reads back through
        // getAddress().getPort(); backlog 0 takes the system default.
        mFeed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mFeed.createContext("/", exchange -> {
            // getRequestURI keeps both path and query, so the upstream request asks for the same
            // resource the app asked for.
            JsonNode match = MAPPER.readTree(new URL(server + exchange.getRequestURI()));
            // Before publication, removing index 1 leaves only the first Statistics entry, and
            // dropping "time" from every comment leaves only the minute.
            if (!mPublished.get()) {
                ((ArrayNode) match.get("Statistics")).remove(1);
                for (JsonNode comment : match.get("Commentary")) {
                    ((ObjectNode) comment).remove("time");
                }
            }
            // Checked independently of the first flag; it is set only after publication, so it
            // edits the full feed.
            if (mAwayFormationEmptied.get()) {
                ((ObjectNode) match.get("Statistics").get(1).get("Stat").get(0)).put("text", "");
                ((ObjectNode) match.get("Commentary").get(0)).put("comment", "Formazione ospite da confermare.");
            }
            // The length sent is the byte count of the encoded body, not a character count;
            // closing the stream in try-with-resources completes the exchange.
            byte[] body = MAPPER.writeValueAsBytes(match);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mFeed.start();
    }

    @After
    public void stopFeed() {
        // Zero means the server waits for no open exchanges before stopping.
        mFeed.stop(0);
    }

    @Test
    public void oneFormationFirstThenBothOnRefresh() throws Exception {
        Activity home = TestSupport.launch(false);
        // The config is turned into text so that a plain string replace can send every
        // ":8089/api/match" address to this server's port. Other addresses still reach the test
        // server.
        String config = MAPPER.readTree(new URL(home.getString(R.string.config))).toString();
        ConfigProvider.initConfig(MAPPER.readValue(config.replace(":8089/api/match",
                ":" + mFeed.getAddress().getPort() + "/api/match"), ConfigHeader.class));

        TestSupport.pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
        TestSupport.click(home, "AC Borgoverde");
        MatchActivity match = TestSupport.next(MatchActivity.class);
        // Waiting for the live minute ensures the match data has arrived before the rows are read.
        TestSupport.waitForText(match, "Live 67'");
        // the minutes come from the comments' minute
        TextView redCard = TestSupport.findText(match.getWindow().getDecorView(), "Rosso diretto a Rubiola.");
        // The minute sits in the same row as the comment text, so the row is reached through the
        // text view's parent.
        ViewGroup row = (ViewGroup) redCard.getParent();
        assertEquals("63'", ((TextView) row.findViewById(R.id.commentary_element_timing)).getText().toString());
        // one formation: no pitch yet
        ((ViewPager) match.findViewById(R.id.match_view_pager)).setCurrentItem(1);
        // With one Statistics entry, the away schema stays empty and no goalkeeper view is added
        // to the home side.
        assertEquals("", ((TextView) match.findViewById(R.id.away_team_schema)).getText().toString());
        assertEquals(0, ((ViewGroup) match.findViewById(R.id.home_goal_keeper)).getChildCount());

        // The flag is set before the click, so the refresh request returns the full feed.
        mPublished.set(true);
        match.findViewById(R.id.match_detail_fab_refresh).performClick();
        // Waiting for the away schema shows that both teams have been drawn. The checks after it
        // count one away goalkeeper view and two away substitute views.
        TestSupport.waitForText(match, "3-5-2");
        assertEquals("4-4-2", ((TextView) match.findViewById(R.id.home_team_schema)).getText().toString());
        assertEquals(1, ((ViewGroup) match.findViewById(R.id.away_goal_keeper)).getChildCount());
        assertEquals(2, ((ViewGroup) match.findViewById(R.id.away_team_subs)).getChildCount());

        // an away formation sent empty keeps the pitch drawn and the comments up to date
        mAwayFormationEmptied.set(true);
        // This refresh returns blank away formation text; the switch to page 0 and the wait for
        // the replaced comment confirm that the refreshed data arrived before the schema is
        // checked.
        match.findViewById(R.id.match_detail_fab_refresh).performClick();
        ((ViewPager) match.findViewById(R.id.match_view_pager)).setCurrentItem(0);
        TestSupport.waitForText(match, "Formazione ospite da confermare.");
        assertEquals("3-5-2", ((TextView) match.findViewById(R.id.away_team_schema)).getText().toString());
    }
}
