/*
 * Jackson fills one competition entry of the config with its name, id and team list, and skips
 * unknown keys. Nothing here sets the fields, so each getter returns what was read, or null for an
 * absent key.
 */
package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The teams of one competition that can be followed or notified.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicTeam {

    @JsonProperty("competition")
    private String competition;
    @JsonProperty("idCompetition")
    private String idCompetition;
    /**
     * The teams stay in the order the JSON array gives them, and the getter hands out this same
     * list.
     */
    @JsonProperty("teams")
    private List<Team> teams;

    public String getCompetition() {
        return competition;
    }

    public String getIdCompetition() {
        return idCompetition;
    }

    public List<Team> getTeams() {
        return teams;
    }
}
