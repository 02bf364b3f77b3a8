/*
 * Stat is one typed statistic, with a type, a text value and two further values. Its public keys
 * let other classes pick a Stat by type.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Stat {

    /**
     * MatchDetailHeader compares this key against the Stat type, ignoring case, to find a team's
     * formation.
     */
    public static final String KEY_FORMATION_SCHEMA = "formation_used";

    /**
     * Has the same text that Competition.getMatchTime checks for, ignoring case.
     */
    public static final String KEY_MATCH_TIME = "match_time";

    @JsonProperty("Type")
    private String type;

    /**
     * The value comes from the JSON key "text".
     */
    @JsonProperty("text")
    private String value;

    @JsonProperty("FH")
    private String fh;

    @JsonProperty("SH")
    private String sh;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getFh() {
        return fh;
    }

    public String getSh() {
        return sh;
    }
}
