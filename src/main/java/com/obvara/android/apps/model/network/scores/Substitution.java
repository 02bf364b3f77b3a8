/*
 * Substitution holds one substitution: period, reason, time and the players involved. The players
 * come as one list, and getPlayerOn and getPlayerOff pick from it by the player's Sub marker.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obvara.android.apps.util.Utils;

import java.util.List;

public class Substitution {

    @JsonProperty("Period")
    private String period;

    @JsonProperty("PeriodDesc")
    private String periodDesc;

    @JsonProperty("Reason")
    private String reason;

    @JsonProperty("Time")
    private String time;

    /**
     * One list holds both the player coming on and the player going off, told apart by each
     * entry's Sub value.
     */
    @JsonProperty("Player")
    private List<SubstitutionPlayer> substitutions;

    public String getPeriod() {
        return period;
    }

    public String getPeriodDesc() {
        return periodDesc;
    }

    public String getReason() {
        return reason;
    }

    public String getTime() {
        return time;
    }

    public SubstitutionPlayer getPlayerOn() {
        return getSubstitutionPlayer(SubstitutionPlayer.PLAYER_ON);
    }

    public SubstitutionPlayer getPlayerOff() {
        return getSubstitutionPlayer(SubstitutionPlayer.PLAYER_OFF);
    }

    /**
     * Returns the first player whose Sub equals the marker, ignoring case. Null entries and empty
     * Sub values are skipped. It returns null when the list is empty or nothing matches. Example:
     * entries with Sub "off" then "ON" make getPlayerOn return the second entry.
     */
    private SubstitutionPlayer getSubstitutionPlayer(String sub) {
        if (Utils.isNotEmpty(substitutions)) {
            SubstitutionPlayer player = null;
            boolean found = false;
            for (int i = 0; i < substitutions.size() && !found; i++) {
                SubstitutionPlayer substitutionPlayer = substitutions.get(i);
                if (substitutionPlayer != null) {
                    if (Utils.isNotEmpty(substitutionPlayer.getSub())) {
                        found = substitutionPlayer.getSub().equalsIgnoreCase(sub);
                    }
                }
                // found only turns true on a match, so player keeps null until then, and the loop
                // condition stops at that first match.
                if (found) {
                    player = substitutionPlayer;
                }
            }
            return player;
        }

        return null;
    }
}
