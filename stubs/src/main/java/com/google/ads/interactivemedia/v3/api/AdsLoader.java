// Stands in for Google IMA's AdsLoader: a request with an ad tag URL gives an AdsManager for one
// pre-roll, on the main thread; without a URL it gives an error.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {

    private final ImaSdkSettings mSettings;
    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> mLoadedListeners = new ArrayList<>();

    AdsLoader(ImaSdkSettings settings) {
        mSettings = settings;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        mLoadedListeners.add(listener);
    }

    public void requestAds(final AdsRequest request) {
        Log.d("IMA", "requestAds " + request.getAdTagUrl() + ", language " + mSettings.getLanguage());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(request.getAdTagUrl())) {
                    for (AdErrorEvent.AdErrorListener listener : mErrorListeners) {
                        listener.onAdError(new AdErrorEvent(new AdError("No ad tag URL")));
                    }
                    return;
                }
                AdsManager adsManager = new AdsManager(request.getAdDisplayContainer().getAdContainer());
                for (AdsLoadedListener listener : mLoadedListeners) {
                    listener.onAdsManagerLoaded(new AdsManagerLoadedEvent(adsManager));
                }
            }
        });
    }

    /**
     * The stand-in has no post-roll, so the end of the content only is logged.
     */
    public void contentComplete() {
        Log.d("IMA", "contentComplete");
    }

    public interface AdsLoadedListener {

        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }
}
