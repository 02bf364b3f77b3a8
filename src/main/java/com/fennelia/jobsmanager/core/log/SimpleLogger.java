package com.fennelia.jobsmanager.core.log;

import android.util.Log;

/**
 * Simple logger for simple logging.
 */
public class SimpleLogger {

    private static final String JOBS_MANAGER_LOG_TAG_PREFIX = "JobsManagerLog";

    /**
     * When false, every method returns without touching android.util.Log.
     */
    private final boolean isLogEnabled;

    public SimpleLogger(final boolean isLogEnabled) {
        this.isLogEnabled = isLogEnabled;
    }

    /**
     * Logs a debug message
     *
     * @param tag     the source of the log
     * @param message the message log
     */
    public void d(final String tag, final String message) {
        if (isLogEnabled) {
            Log.d(getTag(tag), message);
        }
    }

    /**
     * Logs an error message
     *
     * @param tag     the source of the log
     * @param message the message log
     */
    public void e(final String tag, final String message) {
        if (isLogEnabled) {
            Log.e(getTag(tag), message);
        }
    }

    /**
     * Logs an error message
     *
     * @param tag     the source of the log
     * @param message the message log
     * @param tr      the throwable to log
     */
    public void e(final String tag, final String message, final Throwable tr) {
        if (isLogEnabled) {
            Log.e(getTag(tag), message, tr);
        }
    }

    /**
     * Adds a prefix to the TAG for log filtering
     *
     * @param tag the original log tag
     * @return the decorated log tag
     */
    private String getTag(final String tag) {
        // The shared prefix lets all library logs be filtered together, e.g. tag "Executor"
        // becomes "JobsManagerLog.Executor".
        return JOBS_MANAGER_LOG_TAG_PREFIX + "." + tag;
    }
}
