/*
 * Walks from Home through the toolbar's right button to the wide news screen, opens the AC
 * Borgoverde match there, and then opens that match's comment screen. It checks the count heading
 * and both comments, each shown as "name: text", and then closes the screen with its close icon.
 */
package com.obvara.android.apps;

import com.obvara.android.apps.view.CommentActivity;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.match.MatchActivity;
import com.obvara.android.apps.view.toolbar.CDSToolbar;
import com.obvara.android.apps.view.widenews.WideNewsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The comments of a match (the live match opened from the live strip): the comments screen shows
 * that match's stream from the sign-in stand-in, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void matchCommentsShowTheStreamOfThatMatch() throws Exception {
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        // A headline on Home shows its content has loaded before the toolbar button is used.
        TestSupport.waitForText(home, "Borgoverde, rimonta nel derby della valle");
        ((CDSToolbar) home.findViewById(R.id.toolbar)).getRightButton().performClick();
        WideNewsActivity wide = TestSupport.next(WideNewsActivity.class);
        TestSupport.click(wide, "AC Borgoverde");
        MatchActivity match = TestSupport.next(MatchActivity.class);
        // The opponent's name appears once the match data has loaded, so the comment button is
        // used on a loaded match.
        TestSupport.waitForText(match, "Sporting Montefosco");

        TestSupport.clickWithParents(match.findViewById(R.id.comment_btn));
        CommentActivity comments = TestSupport.next(CommentActivity.class);
        // The count in the heading matches the two comments checked next.
        TestSupport.waitForText(comments, "Commenti (2)");
        TestSupport.waitForText(comments, "Sara Fontana: Speriamo che il mercato porti un centravanti.");
        TestSupport.waitForText(comments, "Elena Russo: Ottimo acquisto, giovane e veloce.");

        TestSupport.clickWithParents(comments.findViewById(R.id.ico_close_comments));
        // isFinishing is true once finish() has run, because Robolectric does not destroy the
        // activity by itself.
        assertTrue(comments.isFinishing());
    }
}
