// Stands in for Google Mobile Ads' AdRequest: a request with no targeting.
package com.google.android.gms.ads;

public class AdRequest {

    /** Given to onAdFailedToLoad when no ad unit id is set. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
