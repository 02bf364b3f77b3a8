/*
 * Competition (the JSON class of that name) holds one competition as Jackson binds it from the
 * feed, including its season, standings, live flags and the matches that belong to it. Most fields
 * have plain getters and setters. A few getters derive their value instead. getCompetitionId turns
 * an id that may arrive as text or as a number into a String. getMatchTime reads the nested Stat
 * only when it describes the match time. The match list goes through MatchListDeserializer, so the
 * "Match" key is read by OptionalArrayDeserializer rather than by default list binding.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.factory.OptionalArrayDeserializer;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Competition {

    /**
     * Declared as Object so Jackson can store whatever JSON type "competition_id" arrives as; read
     * it through getCompetitionId, not directly.
     */
    @JsonProperty("competition_id")
    private Object competitionIdObject;

    @JsonProperty("competition_name")
    private String competitionName;

    @JsonProperty("it_name")
    private String competitionItName;

    @JsonProperty("season_id")
    private String seasonId;

    @JsonProperty("season_name")
    private String seasonName;

    /**
     * Only read by getMatchTime, which returns its value just when its type names the match time.
     */
    @JsonProperty("Stat")
    private Stat stat;

    @JsonProperty("TeamStandings")
    private TeamStandings teamStandings;

    @JsonProperty("MatchDay")
    private String matchDay;

    @JsonProperty("priority")
    private String priority;

    @JsonProperty("sport")
    private String sport;

    /**
     * A boxed Integer, so it stays null when "giornate" is missing.
     */
    @JsonProperty("giornate")
    private Integer roundNumbers;

    /**
     * A primitive, so it is false when "gironi" is missing.
     */
    @JsonProperty("gironi")
    private boolean hasRounds;

    @JsonProperty("live")
    private Boolean live;

    @JsonProperty("position_live")
    private Integer positionLive;

    @JsonProperty("standings")
    private List<String> standingColors;

    /**
     * Bound through MatchListDeserializer, which passes Match.class to OptionalArrayDeserializer
     * as the element type.
     */
    @JsonProperty("Match")
    @JsonDeserialize(using = MatchListDeserializer.class)
    private List<Match> matches;

    @JsonProperty("visible")
    private Boolean visible;

    /**
     * The id may be received either as a String or as an Integer.
     */
    public String getCompetitionId() {
        // Returns null when the id is absent, and also for any JSON type other than String or
        // Integer. Jackson yields Long for whole numbers beyond int range and Double for decimals,
        // and both of those fall through to null.
        if (competitionIdObject != null) {
            if (competitionIdObject instanceof String) {
                return (String) competitionIdObject;
            } else if (competitionIdObject instanceof Integer) {
                // A numeric id such as 42 comes back as "42", so callers always get the id as
                // text.
                return Integer.toString((Integer) competitionIdObject);
            }
        }
        return null;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public String getCompetitionItName() {
        return competitionItName;
    }

    public void setCompetitionItName(String competitionItName) {
        this.competitionItName = competitionItName;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public TeamStandings getTeamStandings() {
        return teamStandings;
    }

    public void setTeamStandings(TeamStandings teamStandings) {
        this.teamStandings = teamStandings;
    }

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public Integer getRoundNumbers() {
        return roundNumbers;
    }

    public void setRoundNumbers(Integer roundNumbers) {
        this.roundNumbers = roundNumbers;
    }

    public boolean isHasRounds() {
        return hasRounds;
    }

    public void setHasRounds(boolean hasRounds) {
        this.hasRounds = hasRounds;
    }

    public Boolean getLive() {
        return live;
    }

    public void setLive(Boolean live) {
        this.live = live;
    }

    public Integer getPositionLive() {
        return positionLive;
    }

    public void setPositionLive(Integer positionLive) {
        this.positionLive = positionLive;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public void setMatches(List<Match> matches) {
        this.matches = matches;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getMatchTime() {
        // The type check ignores case, so a Stat of type "MATCH_TIME" with text "67" gives "67". A
        // Stat of any other type, a missing Stat or a missing type gives null.
        if (stat != null && stat.getType() != null && stat.getType().equalsIgnoreCase("match_time")) {
            return stat.getValue();
        }
        return null;
    }

    public List<String> getStandingColors() {
        return standingColors;
    }

    public static class MatchListDeserializer extends OptionalArrayDeserializer<Match> {

        protected MatchListDeserializer() {
            super(Match.class);
        }
    }
}
