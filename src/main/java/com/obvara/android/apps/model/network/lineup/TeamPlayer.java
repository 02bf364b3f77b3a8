package com.obvara.android.apps.model.network.lineup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One player of an expected lineup. place is 0 for the bench and 1 for the goalkeeper; teamId is
 * text, compared with the match's home team id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamPlayer {

    @JsonProperty("place")
    private int place;
    @JsonProperty("team_id")
    private String teamId;
    @JsonProperty("player_id")
    private String playerId;
    @JsonProperty("jersey")
    private String jersey;
    @JsonProperty("known_name")
    private String knownName;
    @JsonProperty("last_name")
    private String lastname;

    public int getPlace() {
        return place;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getJersey() {
        return jersey;
    }

    public String getKnownName() {
        return knownName;
    }

    public String getLastname() {
        return lastname;
    }
}
