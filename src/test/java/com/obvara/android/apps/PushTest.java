/*
 * Drives the app's push service directly with messages built from key-value maps. With the faked
 * process importance set to foreground, each push starts the alert screen; set to background, each
 * push posts one notification. The shared fields are set at the start of the test and then used by
 * the helpers. post asserts that exactly one notification is showing, so each earlier one must
 * first be cancelled, either by its dismissal or by the splash its tap starts. Started screens are
 * drained from the application's queue, top first, to check the back stack each push builds, and
 * two token updates then go to the push server.
 */
package com.obvara.android.apps;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.webkit.WebView;

import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.google.firebase.messaging.RemoteMessage;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.view.NotificationAlertActivity;
import com.obvara.android.apps.view.expectedlineups.ExpectedLineupsActivity;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.match.MatchActivity;
import com.obvara.android.apps.view.media.GalleryDetailActivity;
import com.obvara.android.apps.view.newsdetail.NewsDetailActivity;
import com.obvara.android.apps.view.scores.ScoresActivity;
import com.obvara.android.apps.view.splash.SplashScreenActivity;
import com.obvara.android.apps.view.video.VideoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push handed to the app's push service: while the app is in front an alert whose OK opens the
 * target; otherwise a notification with the push's sound, whose tap opens the splash, which builds
 * the target's back stack, and whose dismissal cancels it. A new token goes to the push server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();
    /**
     * Set by the test itself before any helper runs; the helpers read them instead of taking
     * parameters.
     */
    private Application mApp;
    private NotificationManager mNotifications;
    private PushNotificationService mService;

    @Test
    public void pushOpensItsScreenFromTheAlertOrTheNotification() throws Exception {
        TestSupport.launch(false);
        mApp = RuntimeEnvironment.getApplication();
        mNotifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the service through Robolectric and runs its onCreate before any message is
        // handed to it.
        mService = Robolectric.buildService(PushNotificationService.class).create().get();

        // in front: an alert with the push's title; OK opens the news
        setAppInFront(true);
        mService.onMessageReceived(new RemoteMessage(payload("type", "news", "id", "1001", "title", "Rimonta nel derby")));
        NotificationAlertActivity alert = TestSupport.next(NotificationAlertActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rimonta nel derby", shadowOf(dialog).getMessage().toString());
        TestSupport.clickWithParents(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        NewsDetailActivity detail = TestSupport.next(NewsDetailActivity.class);
        TestSupport.waitUntil("the article", () -> shadowOf((WebView) detail.findViewById(R.id.news_detail_webview))
                .getLastLoadedUrl().endsWith("/article?id=1001"));
        assertTrue(alert.isFinishing());
        // The alert path posts nothing to the notification manager.
        assertEquals(0, shadowOf(mNotifications).size());
        // Annulla only closes the alert
        mService.onMessageReceived(new RemoteMessage(payload("type", "video", "id", "3001", "title", "Gli highlights")));
        alert = TestSupport.next(NotificationAlertActivity.class);
        TestSupport.clickWithParents(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(alert.isFinishing());
        // Annulla must start no screen, so the queue is empty after the alert finishes.
        assertNull(shadowOf(mApp).getNextStartedActivity());

        // in the background: a notification with the push's sound; dismissing it cancels it
        setAppInFront(false);
        Notification goal = post(payload("type", "match", "id", "2105", "idSeason", "2024", "title", "Gol del Borgoverde", "sound", "goal"));
        assertEquals("Gol del Borgoverde", goal.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("android.resource://" + mApp.getPackageName() + "/" + R.raw.goal,
                mNotifications.getNotificationChannel(goal.getChannelId()).getSound().toString());
        goal.deleteIntent.send();
        // Polled because the cancel follows the sending of the delete intent; an empty manager
        // also keeps the next post's count of one.
        TestSupport.waitUntil("the notification cancelled", () -> shadowOf(mNotifications).size() == 0);

        // its tap opens the splash, which builds Home, Scores and the match
        tap(post(payload("type", "match", "id", "2105", "idSeason", "2024", "title", "Gol del Borgoverde")));
        MatchActivity match = TestSupport.next(MatchActivity.class);
        TestSupport.waitForText(match, "Sporting Montefosco");
        // Under the match, the splash puts Scores and then Home, listed top first.
        assertEquals(Arrays.asList(ScoresActivity.class, HomeActivity.class), startedScreens());

        // the other kinds: news, photo, video, line-ups; Home for any other
        tap(post(payload("type", "news", "id", "1002", "title", "Il rigore contestato")));
        assertEquals(Arrays.asList(NewsDetailActivity.class, HomeActivity.class), startedScreens());
        tap(post(payload("type", "foto", "id", "2001", "title", "Le foto del derby")));
        assertEquals(Arrays.asList(GalleryDetailActivity.class, HomeActivity.class), startedScreens());
        tap(post(payload("type", "video", "id", "3001", "title", "Gli highlights")));
        assertEquals(Arrays.asList(VideoDetailActivity.class, HomeActivity.class), startedScreens());
        tap(post(payload("type", "formazioni", "idCompetition", "21", "title", "Serie A")));
        assertEquals(Arrays.asList(ExpectedLineupsActivity.class, HomeActivity.class), startedScreens());
        // With no title key, the default value becomes the notification's text, and the tap below
        // opens Home alone.
        Notification other = post(payload("type", "sondaggio", "default", "Vota il migliore"));
        assertEquals("Vota il migliore", other.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        tap(other);
        assertEquals(Collections.singletonList(HomeActivity.class), startedScreens());

        // a new token: the device's endpoint on the push server is made, then takes the newer token
        mService.onNewToken("first");
        TestSupport.waitUntil("the endpoint", () -> CsStoreManager.getArnEndpoint() != null);
        // Puts the newer token in the com.google.firebase.iid preferences before the second
        // update, so the stored token and the one passed in agree; the endpoint's Token attribute
        // is then polled until it reads second.
        mApp.getSharedPreferences("com.google.firebase.iid", 0).edit().putString("token", "second").commit();
        mService.onNewToken("second");
        TestSupport.waitUntil("the new token on the endpoint", () -> "second".equals(new AmazonSNSClient(null)
                .getEndpointAttributes(new GetEndpointAttributesRequest().withEndpointArn(CsStoreManager.getArnEndpoint()))
                .getAttributes().get("Token")));
    }

    private void setAppInFront(boolean inFront) {
        // A single process entry with this process's id and the app's package; foreground
        // importance stands for the app in front, background for the app behind.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(mApp.getPackageName(), Process.myPid(), null);
        process.importance = inFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /**
     * Hands the push to the service and returns the one notification it posts.
     */
    private Notification post(Map<String, String> payload) {
        mService.onMessageReceived(new RemoteMessage(payload));
        // Exactly one notification must be showing, so every earlier one has to be cancelled
        // before this call.
        assertEquals(1, shadowOf(mNotifications).size());
        return shadowOf(mNotifications).getAllNotifications().get(0);
    }

    /**
     * Taps the notification and starts the splash it opens, which cancels the notification.
     */
    private void tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        TestSupport.next(SplashScreenActivity.class);
        // Waiting for an empty manager lets the next post see only its own notification.
        TestSupport.waitUntil("the notification cancelled", () -> shadowOf(mNotifications).size() == 0);
    }

    /**
     * The screens started since, top first.
     */
    private static List<Class<?>> startedScreens() throws Exception {
        // Polls until a started screen is queued, then drains the queue until it returns null, so
        // a later call sees only screens started after this one.
        TestSupport.waitUntil("the screens", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        List<Class<?>> screens = new ArrayList<>();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            screens.add(Class.forName(started.getComponent().getClassName()));
        }
        return screens;
    }

    private static Map<String, String> payload(String... keysAndValues) {
        Map<String, String> payload = new HashMap<>();
        // Reads the arguments as pairs, with the key at each even index and its value right after
        // it: payload("type", "news", "id", "1001") gives type=news and id=1001. An odd count ends
        // with ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            payload.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return payload;
    }
}
