// Stands in for Google IMA's AdEvent, its types and its listener.
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {

    private final AdEventType mType;

    AdEvent(AdEventType type) {
        mType = type;
    }

    public AdEventType getType() {
        return mType;
    }

    public enum AdEventType {
        LOADED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        ALL_ADS_COMPLETED
    }

    public interface AdEventListener {

        void onAdEvent(AdEvent adEvent);
    }
}
