package com.obvara.android.apps;

/**
 * Build-time settings of the app.
 */
public final class BuildConfig {

    /**
     * Whether the first home news shows its summary as a kicker.
     */
    public static final boolean HIGHLIGHT_FIRST_NEWS = false;
}
