/*
 * Converts the live scores feed into a list of competitions, each holding its matches grouped into
 * rounds. parseLiveMatches walks the competitions and transformCompetition labels each one.
 * transformRounds then groups the matches that transformSingleMatch accepts, and competitions left
 * with no rounds are dropped. transformSingleMatch can skip matches that are not in progress, and
 * it rejects matches whose team data is incomplete. The two date formats are static and shared by
 * every call.
 */
package com.obvara.android.apps.model;

import android.text.TextUtils;

import com.obvara.android.apps.model.modelview.GenericRoundModelView;
import com.obvara.android.apps.model.modelview.LiveMatchesModelView;
import com.obvara.android.apps.model.modelview.SingleMatchModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.scores.Competition;
import com.obvara.android.apps.model.network.scores.LiveScoreHeader;
import com.obvara.android.apps.model.network.scores.Match;
import com.obvara.android.apps.model.network.scores.MatchInfo;
import com.obvara.android.apps.model.network.scores.ScoreTeam;
import com.obvara.android.apps.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class LiveMatchesParser {

    /**
     * Kickoff text arrives as day/month/year hour:minute, and only its hour and minute are shown.
     */
    private static SimpleDateFormat inDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY);
    private static SimpleDateFormat outTimeFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);


    /**
     * API live Scores.
     * @param removeFinishedOrNotStarted rimuovi le partite finite o che devono ancora iniziare
     */
    public static ArrayList<LiveMatchesModelView> parseLiveMatches(LiveScoreHeader scoreHeader, boolean removeFinishedOrNotStarted) {
        // A null header or a null competitions list gives an empty list, never null.
        ArrayList<LiveMatchesModelView> out = new ArrayList<>();
        if (scoreHeader != null && scoreHeader.getCompetitions() != null) {
            for (Competition competition : scoreHeader.getCompetitions()) {
                LiveMatchesModelView competitionData = transformCompetition(competition, removeFinishedOrNotStarted);
                // A competition whose matches were all filtered out has no rounds and is left out.
                if(competitionData.getRounds() != null && competitionData.getRounds().size()>0) {
                    out.add(competitionData);
                }
            }
        }
        return out;
    }

    /**
     * Extract data from competition object
     */
    private static LiveMatchesModelView transformCompetition(Competition competition, boolean removeFinishedOrNotStarted) {
        LiveMatchesModelView competitionData = new LiveMatchesModelView();
        // The round label comes from the first match alone, while transformRounds groups every
        // match on its own round type.
        String roundName = extractRoundFromFirstMatch(competition.getMatches());
        competitionData.setCompetitionName(competition.getCompetitionName());
        competitionData.setMatchDay(competition.getMatchDay());
        competitionData.setRound(roundName);
        competitionData.setRounds(transformRounds(competition.getMatches(),
                competition.getCompetitionId(),
                competition.getSeasonId(),
                removeFinishedOrNotStarted));
        return competitionData;
    }

    /**
     * Returns null for a null or empty list, for a first match without info, and for a round type
     * that is null or "round" in any case; any other round type is returned unchanged.
     */
    private static String extractRoundFromFirstMatch(List<Match> matches) {
        if (matches != null && matches.size() > 0) {
            MatchInfo matchInfo = matches.get(0).getMatchInfo();
            if (matchInfo != null) {
                if (matchInfo.getRoundType() == null || matchInfo.getRoundType().equalsIgnoreCase("round"))
                    return null;
                else
                    return matchInfo.getRoundType();
            }
        }
        return null;
    }

    /**
     * Divide list of match into a list of rounds
     */
    private static List<GenericRoundModelView> transformRounds(List<Match> matches,
                                                               String idCompetition,
                                                               String idSeason,
                                                               boolean removeFinishedOrNotStarted) {
        List<GenericRoundModelView> rounds = new ArrayList<>();
        // Create an hashmap: key -> round name, value -> list of matches for that round
        HashMap<String, List<SingleMatchModelView>> matchesPerRound = new LinkedHashMap<>();
        // The map is a LinkedHashMap, so rounds come out in the order their first accepted match
        // appeared; a null match list gives no rounds.
        if (matches == null) {
            return rounds;
        }
        for (Match match : matches) {

            SingleMatchModelView singleMatchData = transformSingleMatch(match, idCompetition, idSeason, removeFinishedOrNotStarted);

            if (singleMatchData != null) {
                MatchInfo matchInfo = match.getMatchInfo();
                // Group stage matches are keyed by group, all others go under an empty key
                if (matchInfo.getRoundType() == null || !matchInfo.getRoundType().equalsIgnoreCase("round")) {
                    // Matches whose round type is not "round", a null type included, share one
                    // round with an empty name.
                    addOrCreate(matchesPerRound, "", singleMatchData);
                } else {
                    // A group value of A gives the key "GRUPPO A", and a null group gives "GRUPPO
                    // null".
                    addOrCreate(matchesPerRound, "GRUPPO " + matchInfo.getGroup(), singleMatchData);
                }
            }
        }
        // Create the list of rounds
        for (String roundName : matchesPerRound.keySet()) {
            GenericRoundModelView round = new GenericRoundModelView();
            List<SingleMatchModelView> roundMatches = matchesPerRound.get(roundName);
            round.setRoundName(roundName);
            round.setMatches(roundMatches);
            rounds.add(round);
        }
        return rounds;
    }

    /**
     * Creates the list on the first use of a key, so matches keep feed order within each round.
     */
    private static void addOrCreate(HashMap<String, List<SingleMatchModelView>> matchesPerRound, String key, SingleMatchModelView value) {
        if (!matchesPerRound.containsKey(key)) {
            matchesPerRound.put(key, new ArrayList<>());
        }
        matchesPerRound.get(key).add(value);
    }

    /**
     * Extract all the information for a single match
     */
    private static SingleMatchModelView transformSingleMatch(Match match, String idCompetition, String seasonId, boolean removeFinishedOrNotStarted) {
        // Skip finished, abandoned and not yet started matches
        if (removeFinishedOrNotStarted) {
            // The period is compared here with case, unlike the case-insensitive checks further
            // down.
            switch (match.getMatchInfo().getPeriod()) {
                case "PreMatch":
                case "FullTime":
                case "Abandoned":
                    return null;
            }
        }
        // Check if all data are populated
        if (Utils.isNotEmpty(match.getScoreTeams())) {
            // The name check runs only when exactly two score teams are listed; with any other
            // count, the side lookup below decides.
            if (match.getScoreTeams().size() == 2) {
                ScoreTeam team1 = match.getScoreTeams().get(0);
                ScoreTeam team2 = match.getScoreTeams().get(1);
                if (team1 == null || TextUtils.isEmpty(team1.getName())) {
                    return null;
                }
                if (team2 == null || TextUtils.isEmpty(team2.getName())) {
                    return null;
                }
            }
        }
        // Popolate data model regarding only that match
        SingleMatchModelView singleMatchData = new SingleMatchModelView();
        singleMatchData.setCompetitionId(idCompetition);
        singleMatchData.setMatchId(match.getId());
        // Teams are found by side, ignoring case, not by their position in the list; a match
        // lacking either side is dropped.
        ScoreTeam teamHome = getTeam(match.getScoreTeams(), "home");
        ScoreTeam teamAway = getTeam(match.getScoreTeams(), "away");
        if (teamHome == null || teamAway == null) {
            return null;
        }
        singleMatchData.setTeam1(teamHome.getName());
        singleMatchData.setTeam2(teamAway.getName());
        singleMatchData.setLogoTeam1(NetworkProvider.getUrlLogoTeamSmall(teamHome.getTeamref()));
        singleMatchData.setLogoTeam2(NetworkProvider.getUrlLogoTeamSmall(teamAway.getTeamref()));
        singleMatchData.setTeam1Id(teamHome.getTeamref());
        singleMatchData.setTeam2Id(teamAway.getTeamref());
        String matchTime = match.getMatchInfo().getPeriod();
        // Both flags are derived from the period text, ignoring case.
        singleMatchData.setOver(matchTime.equalsIgnoreCase("fulltime"));
        singleMatchData.setPrematch(matchTime.equalsIgnoreCase("prematch"));
        singleMatchData.setSeasonId(seasonId);

        // Before kickoff, the timing shows the start hour and minute and the result shows a plain
        // vs. If the kickoff text is missing or does not parse, the timing becomes "-".
        if(matchTime.equalsIgnoreCase("prematch")) {
            try {
                String time = outTimeFormat.format(inDateFormat.parse(match.getMatchInfo().getItalianFormat().getText()));
                singleMatchData.setTiming(time);
            } catch (Exception ex) {
                singleMatchData.setTiming("-");
            }
            singleMatchData.setMatchResult(" vs ");
        } else {
            // Once play has started, the result is home score then away score, as in "2 - 1", and
            // the timing is the minute with an apostrophe, as in "67'".
            singleMatchData.setMatchResult(teamHome.getScore() + " - " + teamAway.getScore());
            singleMatchData.setTiming(match.getMatchInfo().getMatchTime() + "'");
        }
        return singleMatchData;
    }

    /**
     * Get team by side @see Match#getScoreTeams()
     */
    private static ScoreTeam getTeam(List<ScoreTeam> scoreTeams, String side) {
        // Returns the first team whose side matches ignoring case, or null for a null list or when
        // no team matches.
        if (scoreTeams != null) {
            for (ScoreTeam team : scoreTeams) {
                if (team.getSide().equalsIgnoreCase(side)) {
                    return team;
                }
            }
        }
        return null;
    }
}
