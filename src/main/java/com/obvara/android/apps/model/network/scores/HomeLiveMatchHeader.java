package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * Root of the home live matches response: the matches asked for by id, one or a list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeLiveMatchHeader {

    @JsonProperty("Match")
    @JsonDeserialize(using = Competition.MatchListDeserializer.class)
    private List<Match> matches;

    public List<Match> getMatches() {
        return matches;
    }
}
