/*
 * Goal holds one goal as Jackson binds it from capitalised JSON keys. Every field is a String with
 * only a getter, so its values are set only during deserialization.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Goal {

    @JsonProperty("Period")
    private String period;

    @JsonProperty("PeriodDesc")
    private String periodDesc;

    @JsonProperty("PlayerName")
    private String playerName;

    @JsonProperty("PlayerRef")
    private String playerRef;

    /**
     * Filled from "TypeSuffix", so the field and getter names do not match the JSON key.
     */
    @JsonProperty("TypeSuffix")
    private String suffix;

    @JsonProperty("Time")
    private String time;

    @JsonProperty("Type")
    private String type;

    public String getPeriod() {
        return period;
    }

    public String getPeriodDesc() {
        return periodDesc;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerRef() {
        return playerRef;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getSuffix() {
        return suffix;
    }
}
