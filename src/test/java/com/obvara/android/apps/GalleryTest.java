package com.obvara.android.apps;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.obvara.android.apps.view.media.GalleryDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo card of Home opens its gallery: a page per photo of the media call, the page indicator,
 * arrows and swipe, two banners, the fullscreen toggle (which turns the screen and keeps the page)
 * and close.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private static final String GALLERY = "Le foto del derby della valle";

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void photoCardOpensItsGalleryPageByPage() throws Exception {
        // a person taps the screen, which puts it in touch mode (the arrows page only there)
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Activity home = TestSupport.launch(false);
        scrollTo(home, GALLERY);
        TestSupport.click(home, GALLERY);
        ActivityController<GalleryDetailActivity> controller = TestSupport.follow(GalleryDetailActivity.class);
        GalleryDetailActivity gallery = controller.get();

        // one page per photo of news 2001, each with its caption, title, date and copyright
        TestSupport.waitForText(gallery, "Il gol di Caliendo");
        ViewPager pager = gallery.findViewById(R.id.gallery_detail_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertPage(gallery, "1", "Il gol di Caliendo");
        View page = currentPage(pager);
        assertEquals(GALLERY, TestSupport.text(page, R.id.gallery_detail_title));
        assertTrue(TestSupport.text(page, R.id.gallery_detail_date_time).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        assertEquals("© Foto Redazione", TestSupport.text(page, R.id.gallery_detail_copyright));
        TestSupport.waitUntil("the photo", () -> !page.findViewById(R.id.loading_container).isShown());

        // the top and bottom banners of the photo section
        assertEquals("/1234/stub/app/foto/mobile_top", banner(gallery, R.id.container_adv_top).getAdUnitId());
        assertEquals("/1234/stub/app/foto/mobile_bot", banner(gallery, R.id.container_adv_bottom).getAdUnitId());

        // arrows and swipe
        gallery.findViewById(R.id.gallery_header_page_right).performClick();
        assertPage(gallery, "2", "L'esultanza sotto la curva");
        pager.setCurrentItem(2);
        assertPage(gallery, "3", "I tifosi del Borgoverde");
        gallery.findViewById(R.id.gallery_header_page_left).performClick();
        assertPage(gallery, "2", "L'esultanza sotto la curva");

        // fullscreen turns the screen; the turned screen keeps the page
        gallery.findViewById(R.id.gallery_header_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, gallery.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        gallery = controller.configurationChange().visible().get();
        assertPage(gallery, "2", "L'esultanza sotto la curva");
        gallery.findViewById(R.id.gallery_header_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, gallery.getRequestedOrientation());

        gallery.findViewById(R.id.gallery_header_close).performClick();
        assertTrue(gallery.isFinishing());
    }

    /**
     * Scrolls the home feed until a card shows the text.
     */
    static void scrollTo(Activity home, String text) throws Exception {
        RecyclerView list = home.findViewById(R.id.recycler_news);
        TestSupport.waitUntil("the home feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount()
                && TestSupport.findText(home.getWindow().getDecorView(), text) == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertPage(Activity gallery, String number, String caption) throws Exception {
        ViewPager pager = gallery.findViewById(R.id.gallery_detail_viewPager);
        View root = gallery.getWindow().getDecorView();
        TestSupport.waitUntil("page " + number, () -> number.equals(TestSupport.text(root, R.id.gallery_header_pageindicator_cursor))
                && currentPage(pager) != null);
        assertEquals(caption, TestSupport.text(currentPage(pager), R.id.gallery_detail_caption));
        assertEquals("3", TestSupport.text(root, R.id.gallery_header_pageindicator_total));
    }

    /**
     * The page of the pager's current item, or null.
     */
    private static View currentPage(ViewPager pager) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static AdView banner(Activity activity, int containerId) throws Exception {
        ViewGroup container = activity.findViewById(containerId);
        AdView banner = (AdView) container.getChildAt(0);
        assertNotNull(banner);
        TestSupport.waitUntil("the banner", banner::isShown);
        return banner;
    }
}
