// Stands in for Google IMA's AdError: why an ad could not be had.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {

    AdError(String message) {
        super(message);
    }
}
