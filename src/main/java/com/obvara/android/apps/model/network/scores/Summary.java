/*
 * Summary is one side's entry in a match header: side, team ref, goals, score, name and logo link.
 * MatchDetailHeader reads the side and team ref to link a side to its statistics.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Summary {

    /**
     * MatchDetailHeader.getTeamRefBySide compares these side values with each Summary side,
     * ignoring case.
     */
    public static final String SIDE_HOME = "Home";
    public static final String SIDE_AWAY = "Away";

    @JsonProperty("Side")
    private String side;

    @JsonProperty("TeamRef")
    private String teamRef;

    @JsonProperty("Goals")
    private List<Goal> goals;

    /**
     * Unlike ScoreTeam, the score here is a single String with no default.
     */
    @JsonProperty("score")
    private String score;

    @JsonProperty("Name")
    private String name;

    /**
     * The logo is read from "logo" and kept as a URL string.
     */
    @JsonProperty("logo")
    private String urlLogoTeam;

    public String getSide() {
        return side;
    }

    public String getTeamRef() {
        return teamRef;
    }

    public String getUrlLogoTeam() {
        return urlLogoTeam;
    }

    public String getScore() {
        return score;
    }

    public List<Goal> getGoals() {
        return goals;
    }

    public String getName() {
        return name;
    }
}
