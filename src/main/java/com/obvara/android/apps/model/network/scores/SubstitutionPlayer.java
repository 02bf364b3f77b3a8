/*
 * SubstitutionPlayer is one player in a substitution, with a Sub marker that Substitution compares
 * against PLAYER_ON and PLAYER_OFF.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SubstitutionPlayer {

    /**
     * Substitution compares these markers with the Sub value ignoring case, so "on" and "OFF" also
     * match.
     */
    public static final String PLAYER_ON = "On";
    public static final String PLAYER_OFF = "Off";

    @JsonProperty("PlayerName")
    private String playerName;

    @JsonProperty("PlayerRef")
    private String playerRef;

    @JsonProperty("Sub")
    private String sub;

    public String getPlayerRef() {
        return playerRef;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getSub() {
        return sub;
    }
}
