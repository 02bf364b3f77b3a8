package com.obvara.android.apps;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvara.android.apps.model.network.synchronizer.HomeNewsSynchronizer;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.live.LiveActivity;
import com.obvara.android.apps.view.match.MatchActivity;
import com.obvara.android.apps.view.media.GalleryDetailActivity;
import com.obvara.android.apps.view.newsdetail.NewsDetailActivity;
import com.obvara.android.apps.view.toolbar.CDSToolbar;
import com.obvara.android.apps.view.video.VideoDetailActivity;
import com.obvara.android.apps.view.widenews.WideNewsActivity;
import com.obvara.android.apps.view.widenews.WideNewspaperPageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's fullscreen icon: one page per home news (at most 15), the newspaper, a trailing empty page
 * that closes the screen; the live strip; the pages follow Home's refreshed news.
 */
@RunWith(RobolectricTestRunner.class)
public class WideNewsTest {

    /**
     * The first 15 news of stubs/server/data/home.json, single cards and both halves of pairs, in
     * order: apertura-big, due-colonne-cascata-content, due-colonne-content, colonne-griglia-content.
     */
    private static final List<Integer> PAGES = Arrays.asList(1001, 1002, 1003, 1004, 1010, 1001, 1005, 1006, 1003, 1007,
            1008, 1004, 1006, 2001, 3001);

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void fullscreenPagesTheHomeNewsAndFollowsHomeRefresh() throws Exception {
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        TestSupport.waitForText(home, "Borgoverde, rimonta nel derby della valle");
        ((CDSToolbar) home.findViewById(R.id.toolbar)).getRightButton().performClick();
        WideNewsActivity wide = TestSupport.next(WideNewsActivity.class);
        ViewPager pager = wide.findViewById(R.id.wide_news_view_pager);

        assertEquals(PAGES.size() + 2, pager.getAdapter().getCount());
        assertIndicator(wide, "1", "16");
        for (int i = 0; i < PAGES.size(); i++) {
            assertEquals(title(PAGES.get(i)), text(page(pager, i), R.id.wide_news_title));
        }
        assertTrue(page(pager, PAGES.size()) instanceof WideNewspaperPageFragment);
        assertIndicator(wide, "16", "16");

        // a page's image opens its news, gallery or video; the newspaper page the config's newspaper
        clickImage(pager, 0);
        NewsDetailActivity detail = TestSupport.next(NewsDetailActivity.class);
        TestSupport.waitUntil("the article", () -> shadowOf((WebView) detail.findViewById(R.id.news_detail_webview))
                .getLastLoadedUrl().endsWith("/article?id=1001"));
        clickImage(pager, PAGES.indexOf(2001));
        TestSupport.next(GalleryDetailActivity.class);
        clickImage(pager, PAGES.indexOf(3001));
        TestSupport.next(VideoDetailActivity.class);
        TestSupport.clickWithParents(page(pager, PAGES.size()).getView());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:8089/page/edizione-digitale", browser.getDataString());

        // the live strip of the home's live matches, as on Home: its header opens Live, a match
        // opens the match
        RecyclerView live = wide.findViewById(R.id.container_live_list);
        TestSupport.waitForText(wide, "AC Borgoverde");
        TestSupport.clickWithParents(live.findViewHolderForAdapterPosition(0).itemView);
        TestSupport.next(LiveActivity.class);
        TestSupport.click(wide, "AC Borgoverde");
        TestSupport.next(MatchActivity.class);

        // when Home's news refresh, the pages are built again from them
        page(pager, 5);
        assertIndicator(wide, "6", "16");
        HomeNewsSynchronizer.loadHomeNews();
        TestSupport.waitUntil("the pages rebuilt", () -> pager.getCurrentItem() == 0);
        assertIndicator(wide, "1", "16");
        assertEquals(title(PAGES.get(0)), text(page(pager, 0), R.id.wide_news_title));

        // swiping from the newspaper onto the empty page after it closes the screen; the pager
        // settles as the device draws its frames
        page(pager, PAGES.size());
        pager.setCurrentItem(PAGES.size() + 1);
        TestSupport.waitUntil("the screen to close", () -> {
            pager.computeScroll();
            return wide.isFinishing();
        });
    }

    /**
     * Swipes to the page and returns it.
     */
    private static Fragment page(ViewPager pager, int position) throws Exception {
        pager.setCurrentItem(position, false);
        TestSupport.waitUntil("page " + position, () -> pager.getCurrentItem() == position);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static void clickImage(ViewPager pager, int position) throws Exception {
        TestSupport.clickWithParents(page(pager, position).getView().findViewById(R.id.wide_news_fullscreen_img));
    }

    private static void assertIndicator(WideNewsActivity wide, String page, String total) {
        assertEquals(page, text(wide.getWindow().getDecorView(), R.id.gallery_header_pageindicator_cursor));
        assertEquals(total, text(wide.getWindow().getDecorView(), R.id.gallery_header_pageindicator_total));
    }

    private static String text(Object view, int id) {
        View root = view instanceof Fragment ? ((Fragment) view).getView() : (View) view;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String title(int id) throws Exception {
        for (JsonNode news : new ObjectMapper().readTree(new File("stubs/server/data/news.json"))) {
            if (news.get("id").asInt() == id) {
                return news.get("title").asText();
            }
        }
        throw new AssertionError("no news " + id);
    }
}
