/*
 * Plain Jackson data holder for one match lineup: each private field binds to the JSON key named
 * in its @JsonProperty, and public getters and setters expose it unchanged. Ids and matchday are
 * boxed Integer and the rest are String, so a key missing from the payload leaves null rather than
 * zero or "". No class-level ignoreUnknown is set here, so how an unexpected key is handled
 * depends on the ObjectMapper configuration.
 */
package com.obvara.android.apps.model.network.lineup;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Lineup {

    /**
     * Boxed Integer: an absent key leaves null, so callers that unbox it must check for null
     * first.
     */
    @JsonProperty("game_id")
    private Integer gameId;
    @JsonProperty("matchday")
    private Integer matchday;
    @JsonProperty("away_team_id")
    private Integer awayTeamId;
    @JsonProperty("away_team_name")
    private String awayTeamName;
    @JsonProperty("home_team_id")
    private Integer homeTeamId;
    @JsonProperty("home_team_name")
    private String homeTeamName;
    /**
     * The schema values are kept as raw strings; nothing in this class parses them.
     */
    @JsonProperty("home_team_schema")
    private String homeTeamSchema;
    @JsonProperty("away_team_schema")
    private String awayTeamSchema;
    /**
     * This key is camelCase roundType, unlike the snake_case team keys above, so it must match the
     * payload exactly.
     */
    @JsonProperty("roundType")
    private String roundType;
    /**
     * The JSON key is dateMatch while the field is dateMatchUTC; change the annotation value only
     * along with the payload. The date stays an unparsed string here.
     */
    @JsonProperty("dateMatch")
    private String dateMatchUTC;

    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public Integer getMatchday() {
        return matchday;
    }

    public void setMatchday(Integer matchday) {
        this.matchday = matchday;
    }

    public Integer getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(Integer awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public Integer getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(Integer homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamSchema() {
        return homeTeamSchema;
    }

    public void setHomeTeamSchema(String homeTeamSchema) {
        this.homeTeamSchema = homeTeamSchema;
    }

    public String getAwayTeamSchema() {
        return awayTeamSchema;
    }

    public void setAwayTeamSchema(String awayTeamSchema) {
        this.awayTeamSchema = awayTeamSchema;
    }

    public String getRoundType() {
        return roundType;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public void setDateMatchUTC(String dateMatchUTC) {
        this.dateMatchUTC = dateMatchUTC;
    }

    public String getDateMatchUTC() {
        return dateMatchUTC;
    }
}
