/*
 * Thin wrapper over android.util.Log that writes under the CdS_LOG tag. Every method except
 * mandatoryD first checks isLoggingEnabled, which returns false, so only mandatoryD produces
 * output.
 */
package com.obvara.android.apps.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    private static final String TAG = "CdS_LOG";

    public static void d(String message) {

        if (isLoggingEnabled()) {
            if (!TextUtils.isEmpty(message)) {
                Log.d(TAG, message);
            }
        }
    }

    public static void w(String message) {

        if (isLoggingEnabled()) {
            if (!TextUtils.isEmpty(message)) {
                Log.w(TAG, message);
            }
        }
    }

    public static void e(String message) {

        if (isLoggingEnabled()) {
            if (!TextUtils.isEmpty(message)) {
                Log.e(TAG, message);
            }
        }
    }    
    
    public static void hardLong(String message) {

        if (isLoggingEnabled()) {
            if (!TextUtils.isEmpty(message)) {
                Log.d(TAG, "************** ");
                Log.d(TAG, "************** " + message);
                Log.d(TAG, "**************");
            }
        }
    }

    /**
     * Delegates to d(String, Throwable) with TAG as the message. If that throws, it falls back to
     * logging the throwable's message.
     */
    public static void d(Throwable throwable) {
        if (isLoggingEnabled() && throwable != null) {
            try {
                d(TAG, throwable);
            } catch (Throwable e) {
                d(TAG, throwable.getMessage());
            }
        }
    }

    public static void d(String tag, Throwable throwable) {

        if (isLoggingEnabled()) {
            if (!TextUtils.isEmpty(tag) && throwable != null) {
                try {
                    Log.d(TAG, tag, throwable);
                } catch (Throwable e) {
                    Log.d(TAG, tag + " " + throwable.getMessage(), throwable);
                }
            }
        }
    }

    /**
     * The given tag is appended to TAG after a colon, so tag "net" logs under "CdS_LOG:net". Empty
     * messages are skipped.
     */
    public static void d(String tag, String message) {

        if (isLoggingEnabled()) {
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(message)) {
                Log.d(TAG + ":" + tag, message);
            }
        }
    }

    /**
     * Logs with neither the enabled check nor the empty-message check.
     */
    public static void mandatoryD(String message) {

        Log.d(TAG, message);
    }

    /**
     * Returns a constant false; this single switch turns every conditional method on or off.
     */
    public static boolean isLoggingEnabled() {
        return false;
    }
}
