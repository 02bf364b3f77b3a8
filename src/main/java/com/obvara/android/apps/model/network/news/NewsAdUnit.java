package com.obvara.android.apps.model.network.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An ad slot inside a news list. The value names the ad size, e.g. "mediumrectangle".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsAdUnit {

    @JsonProperty("value")
    private String value;

    public String getValue() {
        return value;
    }
}
