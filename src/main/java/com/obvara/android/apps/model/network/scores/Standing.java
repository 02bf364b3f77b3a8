package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A team's place in the table. All values stay strings; Position must be numeric to sort the row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Standing {

    @JsonProperty("Position")
    private String position;
    @JsonProperty("Points")
    private String points;
    @JsonProperty("Played")
    private String played;

    public String getPosition() {
        return position;
    }

    public String getPoints() {
        return points;
    }

    public String getPlayed() {
        return played;
    }
}
