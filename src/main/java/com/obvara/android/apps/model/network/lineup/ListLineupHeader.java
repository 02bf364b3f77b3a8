/*
 * Jackson fills a lineup listing response with its competition, season and matches, and skips
 * unknown keys. A key that is absent leaves its field null.
 */
package com.obvara.android.apps.model.network.lineup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.customdeserializer.CompetitionDeserializer;
import com.obvara.android.apps.model.network.scores.Competition;

import java.util.List;

/**
 * The matches of a competition and season that have an expected lineup.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListLineupHeader {

    /**
     * Read through CompetitionDeserializer instead of Jackson's default binding of Competition.
     */
    @JsonProperty("competition")
    @JsonDeserialize(using = CompetitionDeserializer.class)
    private Competition competition;
    @JsonProperty("season")
    private Season season;
    /**
     * The JSON key is "matches". Each entry is bound as Lineup and not as LineupHeader, and the
     * order stays as sent.
     */
    @JsonProperty("matches")
    private List<Lineup> lineups;

    public Competition getCompetition() {
        return competition;
    }

    public Season getSeason() {
        return season;
    }

    public List<Lineup> getLineups() {
        return lineups;
    }
}
