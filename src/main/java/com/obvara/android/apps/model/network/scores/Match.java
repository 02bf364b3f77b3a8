/*
 * Match holds one fixture as Jackson binds it, and unknown keys are ignored. It holds the id, the
 * date text, the MatchInfo, the per-team score data and several sub-objects. The period uses
 * FormatPeriodDeserializer. Several differently named keys are all bound to Result, so each of
 * those gets only the Result fields that are present in its own JSON object.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.customdeserializer.FormatPeriodDeserializer;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Match {

    /**
     * Read from "uID", and returned as a String.
     */
    @JsonProperty("uID")
    private String id;
    /**
     * Filled from "data" and kept as the text the feed sends; no date parsing happens here.
     */
    @JsonProperty("data")
    private String formattedDate;
    @JsonProperty("MatchInfo")
    private MatchInfo matchInfo;
    @JsonProperty("MatchType")
    private String matchType;
    @JsonProperty("matchday")
    private String matchday;
    /**
     * The "Period" value goes through FormatPeriodDeserializer instead of default binding into
     * FormatPeriod.
     */
    @JsonProperty("Period")
    @JsonDeserialize(using = FormatPeriodDeserializer.class)
    private FormatPeriod periodFormat;
    @JsonProperty("Result")
    private Result result;
    @JsonProperty("PreviousMatch")
    private Result resultPreviousMatch;
    @JsonProperty("TeamData")
    private List<ScoreTeam> scoreTeams = null;
    /**
     * The start hour, stadium and referee are all bound to Result. Because Result ignores unknown
     * keys, only the Result fields whose keys appear in each object are filled.
     */
    @JsonProperty("StartTimeHour")
    private Result startTime;

    @JsonProperty("stadio")
    private Result stadium;

    @JsonProperty("arbitro")
    private Result referee;

    public String getId() {
        return id;
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public List<ScoreTeam> getScoreTeams() {
        return scoreTeams;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getMatchday() {
        return matchday;
    }

    public FormatPeriod getPeriodFormat() {
        return periodFormat;
    }

    public Result getResult() {
        return result;
    }

    public Result getResultPreviousMatch() {
        return resultPreviousMatch;
    }

    public Result getStartTime() {
        return startTime;
    }

    public Result getStadium() {
        return stadium;
    }

    public Result getReferee() {
        return referee;
    }
}
