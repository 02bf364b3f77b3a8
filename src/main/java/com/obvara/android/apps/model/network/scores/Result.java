/*
 * Result is a generic holder for scores, winner and id that Match reuses for several differently
 * keyed objects. It ignores unknown keys, so each use fills only the fields present in its own
 * JSON object.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Result {

    /**
     * Scores are kept as Strings exactly as received; they are not parsed into numbers here.
     */
    @JsonProperty("home_score")
    private String homeScore;

    @JsonProperty("away_score")
    private String awayScore;

    @JsonProperty("type")
    private String type;

    @JsonProperty("id")
    private String id;

    @JsonProperty("winnerName")
    private String winnerName;

    /**
     * Filled from "winnerUid" and exposed as getWinnerID.
     */
    @JsonProperty("winnerUid")
    private String winnerID;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getWinnerID() {
        return winnerID;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getAwayScore() {
        return awayScore;
    }
}
