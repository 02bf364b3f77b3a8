package com.obvara.android.apps;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.obvara.android.apps.view.news.NewsFragment;
import com.obvara.android.apps.view.newsdetail.NewsDetailActivity;
import com.obvara.android.apps.view.search.SearchNewsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search from the menu's search box: result cards paged by the config's paging value (3 on the
 * server), the archive row loading the next page, a new search replacing the results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static final String ARCHIVE = "Archivio";

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void searchShowsResultCardsPageByPage() throws Exception {
        Activity home = TestSupport.launch(false);
        ((EditText) home.findViewById(R.id.menu_search_et)).setText("gol");
        TestSupport.clickWithParents(home.findViewById(R.id.search_button));
        SearchNewsActivity search = TestSupport.next(SearchNewsActivity.class);

        // five news hold "gol", newest first; three a page, each page ending in the archive row
        TestSupport.waitUntil("the first page", () -> NewsRows.rows(search).size() == 4);
        assertEquals(Arrays.asList("Borgoverde, rimonta nel derby della valle", "Le foto del derby della valle",
                "Derby della valle, gli highlights", ARCHIVE), NewsRows.rows(search));
        TestSupport.clickWithParents(NewsRows.row(search, 3));
        TestSupport.waitUntil("the second page", () -> NewsRows.rows(search).size() == 6);
        assertEquals(Arrays.asList("Borgoverde, rimonta nel derby della valle", "Le foto del derby della valle",
                "Derby della valle, gli highlights", "Coppa delle Regioni, Serravento travolge Portoleone",
                "Coppa delle Regioni, tutti i gol", ARCHIVE), NewsRows.rows(search));

        // a result opens its news
        TestSupport.clickWithParents(NewsRows.row(search, 0).findViewById(R.id.item_news_title));
        NewsDetailActivity detail = TestSupport.next(NewsDetailActivity.class);
        TestSupport.waitUntil("the article", () -> String.valueOf(shadowOf((WebView) detail.findViewById(R.id.news_detail_webview))
                .getLastLoadedUrl()).endsWith("/article?id=1001"));

        // a new search from the box replaces the results
        search("Montefosco", search);
        TestSupport.waitUntil("the new results", () -> NewsRows.rows(search).size() == 3);
        assertEquals(Arrays.asList("Montefosco, il rigore contestato fa discutere", "Montefosco, la festa allo stadio",
                ARCHIVE), NewsRows.rows(search));

        // a search that finds nothing shows an empty list
        search("pallanuoto", search);
        TestSupport.waitUntil("the search to end", () -> answered(search));
        assertEquals(0, NewsRows.rows(search).size());
    }

    private static void search(String text, SearchNewsActivity search) {
        ((EditText) search.findViewById(R.id.menu_search_et)).setText(text);
        TestSupport.clickWithParents(search.findViewById(R.id.search_button));
    }

    /**
     * Whether the shown search has had its answer: its presenter moves on a page on each one.
     */
    private static boolean answered(SearchNewsActivity search) {
        NewsFragment results = (NewsFragment) search.getSupportFragmentManager().findFragmentById(R.id.container_news);
        return results != null && results.getPresenter() != null && results.getPresenter().getViewModel().getNextPage() > 0;
    }
}
