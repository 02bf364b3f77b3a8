/*
 * Runs one long scenario against the server rule, starting from My News, which has the football
 * category saved and is opened from Home's drawer. It pages through the category's archive: the
 * first page, a page that fails while the server is stopped, the retry from the error dialog, a
 * page loaded from the trailing archive row, and an empty page. It then opens the photo and video
 * archives from My News headings, and the archive from Home's menu link. Each step waits for the
 * list rows before asserting, because pages load asynchronously. The rows are titles followed by
 * one archive row.
 */
package com.obvara.android.apps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.mynews.MyNewsActivity;
import com.obvara.android.apps.view.news.ArchiveActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news, photo and video archives of a category, three a page (the config's paging value): from
 * my news' archive button and from archive links (the menu's, a category's photo and video
 * headings) through SectionLinkBus.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

    /**
     * Label of the row that ends every archive list. It counts in the row sizes, so a page of
     * three titles gives four rows.
     */
    private static final String ARCHIVE = "Archivio";
    /**
     * Text clicked for the next page; the same control is checked through R.id.archive_button once
     * it hides.
     */
    private static final String MORE = "Altre notizie";

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void archiveShowsACategoryPageByPage() throws Exception {
        // my news holds the football category
        CsStoreManager.saveCategoryOrder(Collections.singleton("0#/calcio#"));
        // Home's drawer holds the My News entry clicked next; the drawer is opened without
        // animation.
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        ((DrawerLayout) home.findViewById(R.id.drawer)).openDrawer(Gravity.LEFT, false);
        TestSupport.click(home, "My News");
        MyNewsActivity myNews = TestSupport.next(MyNewsActivity.class);
        TestSupport.waitUntil("the football news", () -> NewsRows.rows(myNews).size() > 0);

        TestSupport.clickWithParents(myNews.findViewById(R.id.archive_button));
        ArchiveActivity archive = TestSupport.next(ArchiveActivity.class);
        TestSupport.waitForText(archive, "Archivio Calcio");
        // Four rows: the three titles of one page plus the archive row.
        TestSupport.waitUntil("the first page", () -> NewsRows.rows(archive).size() == 4);
        assertEquals(Arrays.asList("Borgoverde, rimonta nel derby della valle", "Montefosco, il rigore contestato fa discutere",
                "Coppa delle Regioni, Serravento travolge Portoleone", ARCHIVE), NewsRows.rows(archive));

        // the next page fails; retry in the error dialog loads it
        mServer.stop();
        TestSupport.click(archive, MORE);
        // The failed page shows an alert, and getLatestAlertDialog stays null until it does.
        TestSupport.waitUntil("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connessione non disponibile", shadowOf(dialog).getMessage().toString());
        // The server is restarted before the positive button is pressed, so the retry can load the
        // page.
        mServer.start();
        TestSupport.clickWithParents(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Seven rows: six titles from two pages, with the archive row still only once at the end.
        TestSupport.waitUntil("the second page", () -> NewsRows.rows(archive).size() == 7);
        assertEquals(Arrays.asList("Borgoverde, rimonta nel derby della valle", "Montefosco, il rigore contestato fa discutere",
                "Coppa delle Regioni, Serravento travolge Portoleone", "Borgoverde, il capitano rinnova il contratto",
                "Calciomercato, le trattative del giorno", "Girone A, Aquilonia e Lagonero si dividono la posta", ARCHIVE),
                NewsRows.rows(archive));

        // the archive row at the end loads the next page too; "more" hides once a page is empty
        NewsRows.click(archive, ARCHIVE);
        // A third page adds one title, giving eight rows.
        TestSupport.waitUntil("the third page", () -> NewsRows.rows(archive).size() == 8);
        // Index 6 is the third page's title: it follows the six earlier titles and sits before the
        // archive row.
        assertEquals("Probabili formazioni: Vallescura-Borgoverde", NewsRows.rows(archive).get(6));
        // The fourth page is empty, which hides the button and adds no row, so the count stays at
        // eight.
        TestSupport.click(archive, MORE);
        TestSupport.waitUntil("\"more\" to hide", () -> archive.findViewById(R.id.archive_button).getVisibility() == View.GONE);
        assertEquals(8, NewsRows.rows(archive).size());

        // a category's photo and video headings link to its photo and video archives
        NewsRows.click(myNews, "Tutte le foto");
        // The heading is clicked on myNews, which is still open behind the archive screens.
        ArchiveActivity photos = TestSupport.next(ArchiveActivity.class);
        TestSupport.waitForText(photos, "Archivio Calcio");
        TestSupport.waitUntil("the photos", () -> NewsRows.rows(photos).size() == 4);
        assertEquals(Arrays.asList("Le foto del derby della valle", "Montefosco, la festa allo stadio",
                "Coppa delle Regioni, gli scatti della giornata", ARCHIVE), NewsRows.rows(photos));
        TestSupport.click(photos, MORE);
        // The photos fit on one page, so the next request is empty and hides the button.
        TestSupport.waitUntil("\"more\" to hide", () -> photos.findViewById(R.id.archive_button).getVisibility() == View.GONE);

        NewsRows.click(myNews, "Tutti i video");
        ArchiveActivity videos = TestSupport.next(ArchiveActivity.class);
        // Only two videos: three rows with the archive row.
        TestSupport.waitUntil("the videos", () -> NewsRows.rows(videos).size() == 3);
        assertEquals(Arrays.asList("Derby della valle, gli highlights", "Coppa delle Regioni, tutti i gol", ARCHIVE),
                NewsRows.rows(videos));

        // the menu's archive link
        TestSupport.click(home, "Archivio calcio");
        ArchiveActivity linked = TestSupport.next(ArchiveActivity.class);
        TestSupport.waitForText(linked, "Archivio Calcio");
        TestSupport.waitUntil("the first page", () -> NewsRows.rows(linked).size() == 4);
        // A fresh first page keeps the button visible, unlike the archives paged to their end
        // above.
        assertTrue(linked.findViewById(R.id.archive_button).isShown());
    }
}
