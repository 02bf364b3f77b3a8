// Stands in for Firebase's FirebaseAnalytics: records the screens and events it is given in the log.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen " + screenName + " (" + (screenClassOverride != null ? screenClassOverride
                : activity.getClass().getSimpleName()) + ")");
    }

    /**
     * Only writes the event to the log; unlike Firebase, which checks names and uploads events,
     * nothing is checked or sent.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("event ").append(name);
        for (String key : params.keySet()) {
            text.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, text.toString());
    }
}
