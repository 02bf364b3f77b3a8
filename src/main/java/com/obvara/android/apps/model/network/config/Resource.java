package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of the config "resources" list: a URL template found by its key. lastModify is a
 * primitive, so an absent value reads as 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Resource {

    @JsonProperty("key")
    private String key;
    @JsonProperty("url")
    private String url;
    @JsonProperty("lastModify")
    private long lastModify;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public long getLastModify() {
        return lastModify;
    }
}
