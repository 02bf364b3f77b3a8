/*
 * Jackson-bound video reference with the URL under key text plus a type string, both null when
 * absent and read-only after binding.
 */
package com.obvara.android.apps.model.network.media;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VideoSource {

    @JsonProperty("text")
    private String urlVideo;

    @JsonProperty("type")
    private String type;

    public String getType() {
        return type;
    }

    public String getUrlVideo() {
        return urlVideo;
    }
}
