package com.obvara.android.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Receives com.obvara.android.apps.NOTIFICATION_DELETED for one push, sent by the splash when the
 * app is opened from that push. The extra "JOB_ID" holds PushNotificationModelView.generateId(),
 * the id the push notification is posted under; that notification is cancelled. The data URI
 * (obvara://app.notification/picture/deletejob?id=N) only keeps the intents of different pushes
 * apart.
 */
public class PushCancelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat.from(context).cancel(intent.getIntExtra("JOB_ID", 0));
    }
}
