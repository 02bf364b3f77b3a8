/*
 * MatchDetailHeader holds the detail payload of one match: competition, per-side summaries,
 * events, lineups, statistics and commentary. It also derives each team's formation in two
 * lookups. The first finds the team reference for a side in the Summary list. The second finds
 * that team in the statistics and reads its formation Stat. Competition and statistics use custom
 * deserializers. The match time is taken from the competition.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.customdeserializer.CompetitionDeserializer;
import com.obvara.android.apps.model.network.factory.OptionalArrayDeserializer;
import com.obvara.android.apps.util.Utils;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchDetailHeader {


    @JsonProperty("type")
    private String type;
    /**
     * The JSON key is spelled "Competion", and it must match the feed exactly for the competition
     * to be bound.
     */
    @JsonProperty("Competion")
    @JsonDeserialize(using = CompetitionDeserializer.class)
    private Competition competition;
    @JsonProperty("Summary")
    private List<Summary> summaryList;
    @JsonProperty("Events")
    private List<MatchEvent> events;

    @JsonProperty("PlayerLineUp")
    private List<TeamLineup> teamLineups;

    /**
     * Read through StatisticDeserializer, which is OptionalArrayDeserializer bound to
     * TeamStatistic.
     */
    @JsonProperty("Statistics")
    @JsonDeserialize(using = StatisticDeserializer.class)
    private List<TeamStatistic> statistics;

    @JsonProperty("Commentary")
    private List<Commentary> comments;

    public String getType() {
        return type;
    }

    public Competition getCompetition() {
        return competition;
    }

    public List<Summary> getSummaryList() {
        return summaryList;
    }

    public List<Commentary> getComments() {
        return comments;
    }

    public List<MatchEvent> getEvents() {
        return events;
    }

    public List<TeamLineup> getTeamLineups() {
        return teamLineups;
    }

    /**
     * Delegates to Competition.getMatchTime. It is null when there is no competition or no
     * match-time Stat.
     */
    public String getMatchTime() {
        if (competition != null) {
            return competition.getMatchTime();
        }
        return null;
    }

    /**
     * Looks up the "Home" side in the summaries, then the formation_used statistic of that team;
     * null if either step finds nothing.
     */
    public String getHomeTeamFormationSchema() {
        String teamRef = getTeamRefBySide(Summary.SIDE_HOME);
        return getFormationSchema(teamRef);
    }

    public String getAwayTeamFormationSchema() {
        String teamRef = getTeamRefBySide(Summary.SIDE_AWAY);
        return getFormationSchema(teamRef);
    }

    /**
     * Scans the summaries in order and stops at the first entry whose side equals the given side,
     * ignoring case. Null entries and entries with an empty side are skipped. The result is null
     * when the list is empty or nothing matches. It is also null when the matching entry has no
     * team reference.
     */
    private String getTeamRefBySide(String side) {
        if (Utils.isNotEmpty(summaryList)) {
            String teamRef = null;
            boolean found = false;
            for (int i = 0; i < summaryList.size() && !found; i++) {
                Summary summary = summaryList.get(i);
                if (summary != null && Utils.isNotEmpty(summary.getSide())) {
                    found = summary.getSide().equalsIgnoreCase(side);
                    if (found) {
                        teamRef = summary.getTeamRef();
                    }
                }
            }

            return teamRef;
        }

        return null;
    }

    /**
     * Gives null when teamRef is null or there are no statistics.
     */
    private String getFormationSchema(String teamRef) {
        String formationSchema = null;
        if (teamRef != null && Utils.isNotEmpty(statistics)) {
            boolean found = false;
            for (int i = 0; i < statistics.size() && !found; i++) {
                TeamStatistic teamStatistic = statistics.get(i);
                if (teamStatistic != null
                        && Utils.isNotEmpty(teamStatistic.getTeamRef())
                        && Utils.isNotEmpty(teamStatistic.getStatistics())) {

                    // Team refs are compared ignoring case. Once a team matches, the outer loop
                    // ends even if that team has no formation Stat, so later entries for the same
                    // ref are never checked.
                    found = teamStatistic.getTeamRef().equalsIgnoreCase(teamRef);
                    if (found) {
                        boolean foundSchema = false;
                        // Example: teamRef "t1" and a TeamStatistic with ref "T1" holding a Stat
                        // of type "Formation_Used" and text "4-3-3" give "4-3-3". The first
                        // matching Stat wins.
                        for (int j = 0; j < teamStatistic.getStatistics().size() && !foundSchema; j++) {
                            Stat stat = teamStatistic.getStatistics().get(j);
                            if (stat != null && Utils.isNotEmpty(stat.getType())) {
                                foundSchema = stat.getType().equalsIgnoreCase(Stat.KEY_FORMATION_SCHEMA);
                                if (foundSchema) {
                                    formationSchema = stat.getValue();
                                }
                            }
                        }
                    }
                }
            }

        }
        return formationSchema;
    }

    public static class StatisticDeserializer extends OptionalArrayDeserializer<TeamStatistic> {

        protected StatisticDeserializer() {
            super(TeamStatistic.class);
        }
    }
}
