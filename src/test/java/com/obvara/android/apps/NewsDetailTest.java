package com.obvara.android.apps;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obvara.android.apps.view.CommentActivity;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.newsdetail.NewsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A news opened from Home: its article page from the config's template, its two banners, refresh,
 * share, the comment count and button, and a link inside the article.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    private static final String SERVER = "http://127.0.0.1:8089";

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void newsFromHomeShowsItsArticleBannersCommentsAndFollowsItsLinks() throws Exception {
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        TestSupport.click(home, "Borgoverde, rimonta nel derby della valle");
        NewsDetailActivity detail = TestSupport.next(NewsDetailActivity.class);

        WebView webView = detail.findViewById(R.id.news_detail_webview);
        ShadowWebView page = shadowOf(webView);
        TestSupport.waitUntil("the article", () -> (SERVER + "/article?id=1001").equals(page.getLastLoadedUrl()));
        waitForCommentCount(detail, "3");

        // each banner its own unit of the news' category (config ADV), shown once loaded
        AdView top = (AdView) ((ViewGroup) detail.findViewById(R.id.ad_top)).getChildAt(0);
        AdView bottom = (AdView) ((ViewGroup) detail.findViewById(R.id.ad_bottom)).getChildAt(0);
        TestSupport.waitUntil("both banners", () -> top.isShown() && bottom.isShown());
        assertEquals("/1234/stub/app/serie-a/mobile_top", top.getAdUnitId());
        assertEquals("/1234/stub/app/serie-a/mobile_bot", bottom.getAdUnitId());

        // from here the WebView reports its page loads: refresh loads the article again, and the
        // started page shows the share button, which shares the news' own link
        assertFalse(detail.findViewById(R.id.news_detail_sharing_button).isShown());
        page.performSuccessfulPageLoadClientCallbacks();
        TestSupport.clickWithParents(detail.findViewById(R.id.news_detail_fab_refresh));
        TestSupport.waitUntil("the share button", () -> detail.findViewById(R.id.news_detail_sharing_button).isShown());
        assertEquals(SERVER + "/article?id=1001", page.getLastLoadedUrl());
        TestSupport.clickWithParents(detail.findViewById(R.id.news_detail_sharing_button));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
                share.getStringExtra(Intent.EXTRA_TEXT).matches(SERVER + "/news/calcio/serie-a/\\d{4}/\\d\\d/\\d\\d-1001/"));

        // the comment button opens this news' comments
        TestSupport.clickWithParents(detail.findViewById(R.id.comment_btn));
        CommentActivity comments = TestSupport.next(CommentActivity.class);
        TestSupport.waitForText(comments, "Commenti (3)");

        // a tap on the article's "Leggi anche" link opens that news (through SectionLinkBus),
        // which has no comments
        String link = firstLink(page.getLastLoadedUrl());
        page.getWebViewClient().shouldOverrideUrlLoading(webView, link);
        NewsDetailActivity other = TestSupport.next(NewsDetailActivity.class);
        assertEquals(SERVER + "/article?id=1002", shadowOf((WebView) other.findViewById(R.id.news_detail_webview)).getLastLoadedUrl());
        waitForCommentCount(other, "0");
    }

    private static void waitForCommentCount(NewsDetailActivity detail, String count) throws Exception {
        TextView number = detail.findViewById(R.id.match_notification_number_id);
        TestSupport.waitUntil("comment count " + count, () -> count.equals(number.getText().toString()));
    }

    /**
     * The first link of the page the server serves at url.
     */
    private static String firstLink(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
            assertTrue(href.find());
            return href.group(1);
        }
    }
}
