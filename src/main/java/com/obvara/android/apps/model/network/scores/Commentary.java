package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Read-only view of one commentary entry. Every value stays the raw string from the payload;
 * minute, second and last_modified are never parsed or checked here.
 */
public class Commentary {

    @JsonProperty("comment")
    private String comment;
    @JsonProperty("id")
    private String id;
    @JsonProperty("last_modified")
    private String lastModifiedUTC;
    @JsonProperty("minute")
    private String minute;
    @JsonProperty("period")
    private String period;
    /**
     * Only the player_ref1 key is bound, so just the first player reference of an entry is kept.
     */
    @JsonProperty("player_ref1")
    private String playerRef;
    @JsonProperty("second")
    private String second;
    @JsonProperty("time")
    private String time;
    @JsonProperty("type")
    private String type;

    /**
     * The string containing the message of the commentary
     */
    public String getComment() {
        // Returns null when the payload has no comment key.
        return comment;
    }

    /**
     * The identifier of the commentary related to the match
     */
    public String getId() {
        return id;
    }

    /**
     * last modified date (UTC) of the commentary update
     */
    public String getLastModifiedUTC() {
        return lastModifiedUTC;
    }

    /**
     * the minute of the match time when the coverage report was provided
     */
    public String getMinute() {
        return minute;
    }

    /**
     * the current period of the match
     */
    public String getPeriod() {
        return period;
    }

    /**
     * a reference value of the player involved in this event
     */
    public String getPlayerRef() {
        return playerRef;
    }

    /**
     * the seconds of the match time when the coverage report was provided
     */
    public String getSecond() {
        return second;
    }

    /**
     * the time of the coverage report provided
     */
    public String getTime() {
        return time;
    }

    /**
     * a value that identifies the type of event
     */
    public String getType() {
        return type;
    }
}
