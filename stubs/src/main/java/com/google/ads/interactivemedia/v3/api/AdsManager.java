// Stands in for Google IMA's AdsManager: init sends LOADED; start sends CONTENT_PAUSE_REQUESTED and
// shows a block labelled "Ad" in the container for a few seconds (pause and resume hold and restart
// it), then sends CONTENT_RESUME_REQUESTED and ALL_ADS_COMPLETED. All on the main thread.
package com.google.ads.interactivemedia.v3.api;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {

    /**
     * Every ad lasts this fixed time here, whereas IMA ads run for the length of their own media.
     */
    private static final long AD_DURATION_MS = 5000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ViewGroup mContainer;
    private final List<AdEvent.AdEventListener> mEventListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new ArrayList<>();
    private TextView mPlaceholder;
    private boolean mPlaying;

    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            mPlaying = false;
            mContainer.removeView(mPlaceholder);
            send(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
            send(AdEvent.AdEventType.ALL_ADS_COMPLETED);
        }
    };

    AdsManager(ViewGroup container) {
        mContainer = container;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        mEventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void init() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                send(AdEvent.AdEventType.LOADED);
            }
        });
    }

    public void start() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                send(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
                mPlaceholder = new TextView(mContainer.getContext());
                mPlaceholder.setText("Ad");
                mPlaceholder.setGravity(Gravity.CENTER);
                mPlaceholder.setTextColor(Color.WHITE);
                mPlaceholder.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
                mContainer.addView(mPlaceholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mPlaying = true;
                mHandler.postDelayed(mEnd, AD_DURATION_MS);
            }
        });
    }

    public void pause() {
        mHandler.removeCallbacks(mEnd);
    }

    /**
     * Resuming restarts the full five seconds, unlike IMA, which continues the paused ad from
     * where it stopped.
     */
    public void resume() {
        if (mPlaying) {
            mHandler.removeCallbacks(mEnd);
            mHandler.postDelayed(mEnd, AD_DURATION_MS);
        }
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mContainer.removeView(mPlaceholder);
        mEventListeners.clear();
        mErrorListeners.clear();
    }

    private void send(AdEvent.AdEventType type) {
        for (AdEvent.AdEventListener listener : new ArrayList<>(mEventListeners)) {
            listener.onAdEvent(new AdEvent(type));
        }
    }
}
