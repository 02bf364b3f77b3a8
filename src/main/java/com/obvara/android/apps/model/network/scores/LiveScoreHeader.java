/*
 * Jackson fills the "Competition" key of a live results response into a list of competitions, and
 * skips unknown keys.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.customdeserializer.CompetitionArrayDeserializer;

import java.util.List;

/**
 * Root of the live results responses: one competition or a list of them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveScoreHeader {

    /**
     * CompetitionArrayDeserializer turns both the lone-object form and the array form into this
     * list. The field stays null when the key is absent.
     */
    @JsonProperty("Competition")
    @JsonDeserialize(using = CompetitionArrayDeserializer.class)
    private List<Competition> competitions;

    public List<Competition> getCompetitions() {
        return competitions;
    }
}
