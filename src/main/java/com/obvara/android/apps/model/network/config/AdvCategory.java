package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Maps a category path without leading slash (e.g. "calcio/serie-a") to its ad unit segment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvCategory {

    @JsonProperty("key")
    private String key;
    @JsonProperty("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
