/*
 * Jackson-bound image variant: a suffix label, width and height kept as strings, and the image URL
 * under the key text.
 */
package com.obvara.android.apps.model.network.media;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MediaImage {
    @JsonProperty("height")
    private String height;
    @JsonProperty("suffix")
    private String suffix;
    @JsonProperty("width")
    private String width;
    /**
     * Key text carries the URL; Media.getDefaultImageUrl reads it together with getSuffix.
     */
    @JsonProperty("text")
    private String imageUrl;

    /**
     * Suffix values named in code; Media.getDefaultImageUrl matches the literal original, equal to
     * SUFFIX_ORIGINAL, ignoring case.
     */
    public static final String SUFFIX_ORIGINAL = "original";
    public static final String SUFFIX_CC = "cc";
    public static final String SUFFIX_LS = "ls";
    public static final String SUFFIX_NIT = "nit";
    public static final String SUFFIX_OLEFT = "oleft";

    public String getSuffix() {
        return suffix;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
