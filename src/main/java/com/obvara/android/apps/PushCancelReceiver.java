package com.obvara.android.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Receives com.obvara.android.apps.NOTIFICATION_DELETED for one push, sent by the splash when the
 * app is opened from that push, and by the notification itself when it is dismissed. The extra "JOB_ID" holds PushNotificationModelView.generateId(),
 * the id the push notification is posted under; that notification is cancelled. The data URI
 * (obvara://app.notification/picture/deletejob?id=N) only keeps the intents of different pushes
 * apart.
 */
public class PushCancelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat.from(context).cancel(intent.getIntExtra("JOB_ID", 0));
    }

    /**
     * The broadcast for the push whose generateId() is id: the JOB_ID extra and the data URI both
     * take that id, so they refer to this push's job.
     */
    public static Intent cancelIntent(Context context, int id) {
        Intent intent = new Intent(context, PushCancelReceiver.class);
        intent.putExtra("JOB_ID", id);
        intent.setAction("com.obvara.android.apps.NOTIFICATION_DELETED");
        intent.setData(Uri.parse("obvara://app.notification/picture/deletejob?id=" + id));
        return intent;
    }
}
