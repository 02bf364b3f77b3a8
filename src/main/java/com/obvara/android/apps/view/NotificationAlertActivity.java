/*
 * Turns a push notification passed in the intent into a confirmation dialog. If no notification is
 * present, the activity finishes at once. Otherwise it asks the user whether to open the
 * notification, and on confirm it starts the intent that TaskStackBuilderHelper builds for that
 * push. Confirm, abort and cancel each finish the activity once the dialog closes.
 */
package com.obvara.android.apps.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.PushNotificationModelView;
import com.obvara.android.apps.util.TaskStackBuilderHelper;

public class NotificationAlertActivity extends AppCompatActivity {
    /**
     * Intent extra key under which the launcher must put a Parcelable PushNotificationModelView.
     */
    public static final String EXTRA_NOTIFICAION = "SplashScreenActivity.EXTRA_NOTIFICATION";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_alert);

        PushNotificationModelView push = getIntent().getParcelableExtra(EXTRA_NOTIFICAION);

        if (push != null) {
            showPushNotificationDialog(push);
        }
        else
            finish();
    }

    public void showPushNotificationDialog(final PushNotificationModelView push){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.app_name)
                .setMessage(push.getTitle())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // startActivity comes before finish(), so the target screen is launched
                        // before this one closes.
                        Intent finalIntent = TaskStackBuilderHelper.getFinalIntentFor(NotificationAlertActivity.this, push);
                        startActivity(finalIntent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.abort, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling the dialog, for example with back, skips both buttons, so the
                    // activity finishes here as well.
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
        ;
        builder.show();
    }
}
