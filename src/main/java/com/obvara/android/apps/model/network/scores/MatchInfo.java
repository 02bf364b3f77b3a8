/*
 * MatchInfo holds a match's competition, period, group and round details, plus a list of period
 * formats keyed by language. getRoundType translates known English round names to Italian.
 * getItalianFormat and getEnglishFormat pick a period format by its key.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.customdeserializer.CompetitionDeserializer;
import com.obvara.android.apps.util.Utils;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchInfo {

    /**
     * Format keys are compared ignoring case in getFormatByCountry, so "it" or "It" also match.
     */
    private static final String FORMAT_IT = "IT";
    private static final String FORMAT_EN = "EN";

    /**
     * Read through CompetitionDeserializer, and it can also be replaced later through
     * setCompetition.
     */
    @JsonProperty("Competition")
    @JsonDeserialize(using = CompetitionDeserializer.class)
    private Competition competition;

    @JsonProperty("Period")
    private String period;

    @JsonProperty("Group")
    private String group;

    @JsonProperty("RoundNumber")
    private String roundNumber;

    @JsonProperty("RoundType")
    private String roundType;

    /**
     * Reads the list of FormatPeriod entries from "data"; it stays null when the key is absent.
     */
    @JsonProperty("data")
    private List<FormatPeriod> periodFormats = null;

    @JsonProperty("MatchTime")
    private String matchTime;

    public String getPeriod() {
        return period;
    }

    public List<FormatPeriod> getPeriodFormats() {
        return periodFormats;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getRoundNumber() {
        return roundNumber;
    }

    /**
     * Returns the round type translated to Italian, or the raw value when unknown.
     */
    public String getRoundType() {

        // Matching is exact and case-sensitive. For example, "Final" returns "Finale", but "final"
        // or any unlisted round comes back unchanged, and null stays null.
        if (roundType != null) {
            switch (roundType) {
                case "Round of 16":
                    return "Ottavi di Finale";
                case "Round of 32":
                    return "Sedicesimi";
                case "Semi-Finals":
                    return "Semifinale";
                case "Final":
                    return "Finale";
                case "Qualifier Round":
                    return "Qualificazioni";
                case "Play-Offs":
                    return "Play-Offs";
                case "Quarter-Finals":
                    return "Quarti di Finale";
                case "3rd and 4th Place":
                    return "3° e 4° Posto";

            }
        }

        return roundType;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public FormatPeriod getItalianFormat() {
        return getFormatByCountry(FORMAT_IT);
    }

    public FormatPeriod getEnglishFormat() {
        return getFormatByCountry(FORMAT_EN);
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    public Competition getCompetition() {

        return competition;

    }

    /**
     * Returns the first entry whose format equals the key, ignoring case. It returns null when the
     * list is null or empty, or when nothing matches.
     */
    private FormatPeriod getFormatByCountry(String countryKey) {
        if (Utils.isNotEmpty(periodFormats)) {
            for (FormatPeriod period : periodFormats) {
                if (period.getFormat().equalsIgnoreCase(countryKey)) {
                    return period;
                }
            }
        }
        return null;
    }
}
