/*
 * Turns each data push into either an in-app alert or a system notification, chosen by whether the
 * app's own process is reported as foreground. The push map is parsed once, and its generateId()
 * value serves as the notification id and as the request code of both pending intents, so the tap,
 * the dismissal and the later cancel all refer to one notification. On Android 8 and up a channel
 * keyed by the sound resource is created before posting. Token refreshes go to SNSManager, and its
 * three outcomes are only logged.
 */
package com.obvara.android.apps;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvara.android.apps.model.PushNotificationParser;
import com.obvara.android.apps.model.modelview.PushNotificationModelView;
import com.obvara.android.apps.model.provider.SNSManager;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.view.NotificationAlertActivity;
import com.obvara.android.apps.view.splash.SplashScreenActivity;

import java.util.List;

/**
 * Receives the pushes. While the app is in front a push opens NotificationAlertActivity;
 * otherwise it is posted as a notification whose tap opens the splash with the push, and whose
 * dismissal tells PushCancelReceiver. A new token is handed to SNSManager.
 */
public class PushNotificationService extends FirebaseMessagingService {

    /**
     * Prefix of every channel id; the sound resource id is appended, so a push without sound
     * (resource id 0) posts to channel "push0".
     */
    private static final String CHANNEL_ID = "push";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The same parsed object is put as an extra into whichever intent is built below.
        PushNotificationModelView push = PushNotificationParser.parseMap(remoteMessage.getData());

        // The in-app path posts no notification, so nothing is left to cancel; the return skips
        // the rest.
        if (isAppInForeground()) {
            Intent alertIntent = new Intent(this, NotificationAlertActivity.class);
            alertIntent.putExtra(NotificationAlertActivity.EXTRA_NOTIFICAION, push);
            // Starting an Activity from a Service context without this flag throws, since there is
            // no calling task to join.
            alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(alertIntent);
            return;
        }

        // Two pushes with the same id replace each other's notification and, through
        // FLAG_UPDATE_CURRENT, each other's pending intent extras.
        final int id = push.generateId();
        Intent openIntent = new Intent(this, SplashScreenActivity.class);
        openIntent.putExtra(SplashScreenActivity.EXTRA_NOTIFICATION, push);
        Intent deleteIntent = new Intent(this, PushCancelReceiver.class);
        deleteIntent.putExtra("JOB_ID", id);
        deleteIntent.setAction("com.obvara.android.apps.NOTIFICATION_DELETED");
        // Intent matching ignores extras, so the id in the data URI is what makes each push's
        // delete PendingIntent distinct.
        deleteIntent.setData(Uri.parse("obvara://app.notification/picture/deletejob?id=" + id));

        // A sound id of 0 means no sound: the URI stays null, and neither the channel nor the
        // builder gets one.
        Uri sound = push.getSoundResId() != 0 ? Uri.parse("android.resource://" + getPackageName() + "/" + push.getSoundResId()) : null;
        // From Android 8 the channel's sound plays, not the notification's: one channel per sound
        String channelId = CHANNEL_ID + push.getSoundResId();
        // Creating a channel whose id already exists does not change its sound, so each channel
        // keeps the sound it was first created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            if (sound != null) {
                channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Auto-cancel removes the notification on tap; the delete intent fires only when the user
        // dismisses it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(push.getTitle())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, openIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(PendingIntent.getBroadcast(this, id, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Only effective below Android 8, where there is no channel.
        if (sound != null) {
            builder.setSound(sound);
        }
        // Posting under an id that is already shown replaces that notification.
        NotificationManagerCompat.from(this).notify(id, builder.build());
    }

    @Override
    public void onNewToken(String token) {
        // Each outcome is only logged; a failed update is not retried here.
        SNSManager.getInstance().updateToken(new SNSManager.TokenUpdateCallback() {
            @Override
            public void onUpdated() {
                Logger.d("push token updated");
            }

            @Override
            public void onUpdateNoNeed() {
                Logger.d("push token unchanged");
            }

            @Override
            public void onUpdateError(Throwable ex) {
                Logger.d(ex);
            }
        });
    }

    /**
     * A null process list or no process with the package name counts as background, so the push
     * becomes a notification.
     */
    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(getPackageName())) {
                    // The first process with exactly the package name decides; processes named
                    // with a ":suffix" do not match.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
