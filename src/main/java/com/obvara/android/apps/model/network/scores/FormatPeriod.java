package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A format key with its text: a period code under Match "Period" (read through
 * FormatPeriodDeserializer, which renames "value" to "format"), or a language key ("IT", "EN")
 * with a formatted date under MatchInfo "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FormatPeriod {

    @JsonProperty("format")
    private String format;
    @JsonProperty("text")
    private String text;

    public String getFormat() {
        return format;
    }

    public String getText() {
        return text;
    }
}
