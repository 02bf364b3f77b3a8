package com.obvara.android.apps;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvara.android.apps.view.video.VideoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video card of Home opens the video's detail: poster and texts of the media call; play shows
 * the pre-roll (only for a video with a category), then hands the file to an outside player; a
 * video without a file has no play button.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void videoCardShowsThePrerollThenOpensThePlayer() throws Exception {
        Activity home = TestSupport.launch(false);
        VideoDetailActivity video = open(home, "Derby della valle, gli highlights");
        View root = video.getWindow().getDecorView();
        assertEquals("Gli highlights della partita", TestSupport.text(root, R.id.video_detail_caption));
        assertEquals("Foto Redazione", TestSupport.text(root, R.id.video_detail_copyright));
        assertTrue(TestSupport.text(root, R.id.video_detail_date_time).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        TestSupport.waitUntil("the poster", () -> ((ImageView) video.findViewById(R.id.video_detail_picture)).getDrawable() != null);

        // play shows the pre-roll once it has loaded (before, play does nothing); once the pre-roll
        // is over, play opens the file
        ViewGroup preroll = video.findViewById(R.id.container_adv_preroll);
        TestSupport.waitUntil("the pre-roll", () -> {
            TestSupport.clickWithParents(video.findViewById(R.id.video_detail_play_frame));
            return preroll.isShown();
        });
        TestSupport.waitForText(video, "Ad");
        TestSupport.waitUntil("the end of the pre-roll", () -> !preroll.isShown());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertPlays(video, "http://127.0.0.1:8089/media/v3001-1.mp4");
        video.findViewById(R.id.video_detail_close).performClick();
        TestSupport.waitUntil("the video to close", video::isFinishing);

        // without a category there is no pre-roll
        VideoDetailActivity noCategory = open(home, "Basket, le azioni piu belle");
        assertPlays(noCategory, "http://127.0.0.1:8089/media/v3003-1.mp4");
        assertFalse(noCategory.findViewById(R.id.container_adv_preroll).isShown());

        // without a file there is nothing to play
        VideoDetailActivity noFile = open(home, "Coppa delle Regioni, tutti i gol");
        assertFalse(noFile.findViewById(R.id.video_detail_play_frame).isShown());
    }

    private static VideoDetailActivity open(Activity home, String title) throws Exception {
        GalleryTest.scrollTo(home, title);
        TestSupport.click(home, title);
        VideoDetailActivity video = TestSupport.next(VideoDetailActivity.class);
        TestSupport.waitUntil("the video", () -> title.equals(TestSupport.text(video.getWindow().getDecorView(), R.id.video_detail_title)));
        return video;
    }

    private static void assertPlays(Activity video, String url) throws Exception {
        video.findViewById(R.id.video_detail_play_frame).performClick();
        final Intent[] player = new Intent[1];
        TestSupport.waitUntil("the player", () -> (player[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, player[0].getAction());
        assertEquals(url, player[0].getDataString());
        assertEquals("video/mp4", player[0].getType());
    }
}
