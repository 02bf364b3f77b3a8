/*
 * ScoreTeam holds one side's entry in a match's team data. Its names and scores are read by
 * StringArrayDeserializer into lists, and the getters return only the first element of each.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.factory.StringArrayDeserializer;
import com.obvara.android.apps.util.Utils;

import java.util.List;

public class ScoreTeam {

    @JsonProperty("Side")
    private String side;

    /**
     * Both names and scores go through StringArrayDeserializer into a List of String instead of a
     * single value.
     */
    @JsonProperty("name")
    @JsonDeserialize(using = StringArrayDeserializer.class)
    private List<String> names;

    @JsonProperty("score")
    @JsonDeserialize(using = StringArrayDeserializer.class)
    private List<String> scores;

    @JsonProperty("Teamref")
    private String teamref;

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getTeamref() {
        return teamref;
    }

    public void setTeamref(String teamref) {
        this.teamref = teamref;
    }

    /**
     * Returns the first name, or null when the list is null or empty according to
     * Utils.isNotEmpty.
     */
    public String getName() {
        if (Utils.isNotEmpty(names)) {
            return names.get(0);
        }
        return null;
    }

    /**
     * Returns the first score, or the text "0" when none is present. For example, a null score
     * list yields "0", while ["2"] yields "2".
     */
    public String getScore() {
        if (Utils.isNotEmpty(scores)) {
            return scores.get(0);
        }

        return "0";
    }
}
