package com.obvara.android.apps;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.obvara.android.apps.view.NotificationAlertActivity;
import com.obvara.android.apps.view.expectedlineups.ExpectedLineupsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Expected line-ups from the home line-up card and from a formazioni push: the competition's
 * matches still to play with their match day, and a match's pitch.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpectedLineupsTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void lineupCardAndPushOpenTheCompetitionsMatchesAndAPitch() throws Exception {
        Activity home = TestSupport.launch(false);
        TestSupport.click(home, "Formazioni probabili");
        ExpectedLineupsActivity lineups = TestSupport.next(ExpectedLineupsActivity.class);

        // the Serie A matches not yet begun, by day, and the match day of the first
        TestSupport.waitForText(lineups, "Pietralba FC");
        TestSupport.waitForText(lineups, "Serie A Probabili formazioni");
        assertEquals("3" + lineups.getString(R.string.expected_lineup_label),
                ((TextView) lineups.findViewById(R.id.expected_day)).getText().toString());
        // two days: 2106 today, 2107 and 2108 in a week
        assertEquals(5, ((RecyclerView) lineups.findViewById(R.id.expected_lineups_list)).getAdapter().getItemCount());

        // a match's expected pitch
        TestSupport.click(lineups, "Vallescura Calcio");
        TestSupport.waitForText(lineups, "Vallescura Calcio - Pietralba FC");
        assertEquals("4-3-3", ((TextView) lineups.findViewById(R.id.home_team_schema)).getText().toString());
        assertEquals("4-2-3-1", ((TextView) lineups.findViewById(R.id.away_team_schema)).getText().toString());
        assertEquals(1, ((ViewGroup) lineups.findViewById(R.id.home_goal_keeper)).getChildCount());
        assertEquals(3, ((ViewGroup) lineups.findViewById(R.id.home_high_mid_defensers)).getChildCount());
        TestSupport.waitForText(lineups, "Ivo Dellapiana");

        // back to the list, then out
        lineups.onBackPressed();
        TestSupport.waitForText(lineups, "Serie A Probabili formazioni");
        lineups.onBackPressed();
        assertTrue(lineups.isFinishing());

        // a formazioni push for the competition, while the app is in front: asked, then opened
        Map<String, String> data = new HashMap<>();
        data.put("type", "formazioni");
        data.put("idCompetition", "21");
        data.put("title", "Serie A");
        Robolectric.setupService(PushNotificationService.class).onMessageReceived(new RemoteMessage(data));
        TestSupport.next(NotificationAlertActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ExpectedLineupsActivity fromPush = TestSupport.next(ExpectedLineupsActivity.class);
        TestSupport.waitForText(fromPush, "Pietralba FC");
        TestSupport.waitForText(fromPush, "Serie A Probabili formazioni");
    }
}
