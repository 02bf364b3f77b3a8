package com.obvara.android.apps.model.network.news;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The ids of the matches that a home "tab-live" news follows. A single id is read as a one-element
 * array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeLiveMatchIds {

    @JsonProperty("id")
    @JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
    private String[] ids;

    public String[] getIds() {
        return ids;
    }
}
