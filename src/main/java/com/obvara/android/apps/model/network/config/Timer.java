package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Refresh interval in seconds, found by its key ("refresh_home", "refresh_live").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Timer {

    @JsonProperty("key")
    private String key;
    @JsonProperty("seconds")
    private int seconds;

    public String getKey() {
        return key;
    }

    public int getSeconds() {
        return seconds;
    }
}
