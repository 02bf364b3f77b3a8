// Stands in for Google IMA's ImaSdkSettings: the language of the ad UI.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {

    private String mLanguage;

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public String getLanguage() {
        return mLanguage;
    }
}
