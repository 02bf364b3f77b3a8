package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.customdeserializer.CompetitionDeserializer;

/**
 * Root of the scores and standings responses: one competition with its matches or its table.
 * The "Competion" spelling of MatchDetailHeader is accepted too.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoreHeader {

    @JsonProperty("Competition")
    @JsonAlias("Competion")
    @JsonDeserialize(using = CompetitionDeserializer.class)
    private Competition competition;

    public Competition getCompetition() {
        return competition;
    }
}
