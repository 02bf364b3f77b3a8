// Stands in for Google IMA's VideoProgressUpdate: a position and a duration in milliseconds.
package com.google.ads.interactivemedia.v3.api.player;

public class VideoProgressUpdate {

    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    private final long mCurrentTimeMs;
    private final long mDurationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        mCurrentTimeMs = currentTimeMs;
        mDurationMs = durationMs;
    }
}
