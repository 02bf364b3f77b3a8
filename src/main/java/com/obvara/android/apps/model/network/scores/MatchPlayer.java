/*
 * MatchPlayer holds one lineup entry bound from capitalised JSON keys into differently named
 * fields. It exposes the formation place as an int.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obvara.android.apps.util.Utils;

public class MatchPlayer {

    /**
     * Each of these keys is bound to a field with a different name: "Position" to role,
     * "PlayerRef" to playerId, "ShirtNumber" to jersey, "PlayerName" to knownName and
     * "SubPosition" to subRole.
     */
    @JsonProperty("FormationPlace")
    private String formationPlace;

    @JsonProperty("Position")
    private String role;

    @JsonProperty("PlayerRef")
    private String playerId;

    @JsonProperty("ShirtNumber")
    private String jersey;

    @JsonProperty("PlayerName")
    private String knownName;

    @JsonProperty("SubPosition")
    private String subRole;


    /**
     * Parses the formation place, so "5" gives 5. It returns 0 when the value fails
     * Utils.isNotEmpty, and non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    public int getPlaceInField() {
        return Utils.isNotEmpty(formationPlace) ? Integer.valueOf(formationPlace) : 0;
    }

    public String getRole() {
        return role;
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

    public String getSubRole() {
        return subRole;
    }
}
