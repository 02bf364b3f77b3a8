package com.obvara.android.apps.model.network.lineup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.customdeserializer.CompetitionDeserializer;
import com.obvara.android.apps.model.network.scores.Competition;

import java.util.List;

/**
 * Expected lineup of one match: the match keys of Lineup plus its competition and the players of
 * both teams in one list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LineupHeader extends Lineup {

    @JsonProperty("competition")
    @JsonDeserialize(using = CompetitionDeserializer.class)
    private Competition competition;
    @JsonProperty("players")
    private List<TeamPlayer> lineupPlayers;

    /**
     * The "dateMatch" value, "yyyy-MM-dd HH:mm:ss".
     */
    public String getDateMatch() {
        return getDateMatchUTC();
    }

    public Competition getCompetition() {
        return competition;
    }

    public List<TeamPlayer> getLineupPlayers() {
        return lineupPlayers;
    }
}
