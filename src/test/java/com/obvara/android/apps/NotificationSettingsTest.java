package com.obvara.android.apps;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;

import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.view.notifications.NotificationsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu's manage notifications: the config's sports and teams (by competition) with a switch
 * each; a switch subscribes or unsubscribes its topic on the push server (SNSManager, whose
 * answers come on its own thread), the choice holds after a restart, and a failure shows the error
 * and leaves the switch as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void switchesSubscribeTopicsThatHoldAfterARestart() throws Exception {
        NotificationsActivity settings = open();
        assertFalse(toggle(settings, "Calcio").isChecked());
        assertFalse(toggle(settings, "Motori").isChecked());

        // the first subscription makes the device's endpoint from its Firebase token
        toggle(settings, "Basket").performClick();
        TestSupport.waitUntil("Basket on", () -> toggle(settings, "Basket").isChecked());
        assertTrue(CsStoreManager.getSubscriptionNotification("topic-basket").startsWith("topic-basket:"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), new AmazonSNSClient(null).getEndpointAttributes(
                new GetEndpointAttributesRequest().withEndpointArn(CsStoreManager.getArnEndpoint())).getAttributes().get("Token"));

        // teams by competition; the second competition opens from its header
        TestSupport.click(settings, "Squadre");
        TestSupport.click(settings, "Coppa delle Regioni");
        toggle(settings, "Aquilonia").performClick();
        TestSupport.waitUntil("Aquilonia on", () -> toggle(settings, "Aquilonia").isChecked());
        assertFalse(toggle(settings, "AC Borgoverde").isChecked());

        // after a restart
        NotificationsActivity again = open();
        assertTrue(toggle(again, "Basket").isChecked());
        TestSupport.click(again, "Coppa delle Regioni");
        assertTrue(toggle(again, "Aquilonia").isChecked());

        toggle(again, "Basket").performClick();
        TestSupport.waitUntil("Basket off", () -> !toggle(again, "Basket").isChecked());
        assertNull(CsStoreManager.getSubscriptionNotification("topic-basket"));

        // without network: the error, and the switch stays on
        ConnectivityManager connectivity = (ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        toggle(again, "Aquilonia").performClick();
        TestSupport.waitUntil("the error", () -> again.getString(R.string.generic_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(toggle(again, "Aquilonia").isChecked());
        assertTrue(CsStoreManager.getSubscriptionNotification("team-t201").startsWith("team-t201:"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    /**
     * Starts the app and opens the notification settings from the menu.
     */
    private static NotificationsActivity open() throws Exception {
        Activity home = TestSupport.launch(false);
        ((DrawerLayout) home.findViewById(R.id.drawer)).openDrawer(Gravity.LEFT, false);
        TestSupport.waitUntil("the menu", () -> home.findViewById(R.id.menu_manage_notifications_btn).isShown());
        home.findViewById(R.id.menu_manage_notifications_btn).performClick();
        NotificationsActivity settings = TestSupport.next(NotificationsActivity.class);
        TestSupport.waitForText(settings, "Calcio");
        return settings;
    }

    /**
     * The switch in the row of the sport or team.
     */
    private static SwitchCompat toggle(Activity settings, String name) throws Exception {
        TestSupport.waitForText(settings, name);
        View row = (View) TestSupport.findText(settings.getWindow().getDecorView(), name).getParent();
        for (int id : new int[]{R.id.notifications_sport_item_switch, R.id.notifications_team_item_switch}) {
            if (row.findViewById(id) != null) {
                return row.findViewById(id);
            }
        }
        throw new AssertionError("no switch for " + name);
    }
}
