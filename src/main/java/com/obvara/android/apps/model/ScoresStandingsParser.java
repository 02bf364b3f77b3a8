/*
 * Converts scores feed data into view models for two screens. generateStandings splits team
 * records into groups, each kept sorted by league position. generateScores buckets matches by
 * calendar day, then by group, and builds one row per match with its time or status, logos and
 * score. Parse failures and missing match data end generateScores early, returning a
 * ScoresModelView whose date list and match day are not set.
 */
package com.obvara.android.apps.model;

import com.obvara.android.apps.model.modelview.GenericRoundModelView;
import com.obvara.android.apps.model.modelview.ResultsMatchesOnDateModelView;
import com.obvara.android.apps.model.modelview.ScoresModelView;
import com.obvara.android.apps.model.modelview.SingleMatchModelView;
import com.obvara.android.apps.model.modelview.StandingTeamModelView;
import com.obvara.android.apps.model.modelview.StandingsModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.scores.FormatPeriod;
import com.obvara.android.apps.model.network.scores.Match;
import com.obvara.android.apps.model.network.scores.ScoreHeader;
import com.obvara.android.apps.model.network.scores.ScoreTeam;
import com.obvara.android.apps.model.network.scores.TeamRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScoresStandingsParser {

    public static ArrayList<StandingsModelView> generateStandings(final ScoreHeader scoreHeader) {
        final ArrayList<StandingsModelView> standingsModelViewArrayList = new ArrayList<>();
        // Any missing link in the chain gives an empty list rather than an exception.
        if(scoreHeader==null || scoreHeader.getCompetition()==null || scoreHeader.getCompetition().getTeamStandings() == null
                || scoreHeader.getCompetition().getTeamStandings().getTeamRecord()==null) {
            return standingsModelViewArrayList;
        }
        final List<TeamRecord> teamRecords=scoreHeader.getCompetition().getTeamStandings().getTeamRecord();
        // Lookup only; the returned list keeps groups in the order their first team appears.
        final Map<String,StandingsModelView> groups = new HashMap<>();
        for(TeamRecord team : teamRecords) {
            StandingTeamModelView standingTeamModelView = new StandingTeamModelView();
            standingTeamModelView.setTeamLogoUrl(NetworkProvider.getUrlLogoTeamSmall(team.getTeamRef()));
            standingTeamModelView.setTeamRef(team.getTeamRef());
            standingTeamModelView.setTeamName(team.getTeamName());
            int position = 0;
            if (team.getStanding() != null) {
                standingTeamModelView.setPlayed(team.getStanding().getPlayed());
                standingTeamModelView.setPoints(team.getStanding().getPoints());
                standingTeamModelView.setPosition(team.getStanding().getPosition());
                try {
                    // Positions are 1-based, so "1" goes to index 0.
                    position = Integer.parseInt(team.getStanding().getPosition()) - 1;
                } catch (Exception e) {
                    // not a number: the team is inserted at the top
                }
            }
            // Teams without a group name all share the "" group.
            String groupName = "";
            if (team.getGroupName() != null) {
                groupName = team.getGroupName();
            }
            StandingsModelView standingsModelView = groups.get(groupName);
            if (standingsModelView == null) {
                standingsModelView = new StandingsModelView();
                groups.put(groupName, standingsModelView);
                standingsModelView.setTeams(new ArrayList<StandingTeamModelView>());
                // The group is labelled with the round of its first team, not with its group key.
                standingsModelView.setGroupName(team.getRound());
                standingsModelViewArrayList.add(standingsModelView);
            }
            // The group stays sorted whatever the order of the records: the team goes after every
            // team already in the group whose position is not greater than its own.
            List<StandingTeamModelView> groupTeams = standingsModelView.getTeams();
            int index = groupTeams.size();
            // Example: a group holding positions 1 and 3 (indexes 0 and 2) receives position "2",
            // index 1. Starting at 2, 1 < 2 steps back to 1, and 1 < 0 fails, so the team is
            // inserted between them. Equal positions stop the walk, keeping arrival order.
            while (index > 0 && position < positionIndex(groupTeams.get(index - 1))) {
                index--;
            }
            groupTeams.add(index, standingTeamModelView);
        }
        return standingsModelViewArrayList;
    }

    /**
     * The 0-based index of a team's 1-based position, or 0 when it is not a number.
     */
    private static int positionIndex(StandingTeamModelView team) {
        try {
            // A team with no standing has no position set; Integer.parseInt(null) throws
            // NumberFormatException, so such teams also count as index 0.
            return Integer.parseInt(team.getPosition()) - 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public static ScoresModelView generateScores(final ScoreHeader scoreHeader) {
        final ArrayList<ResultsMatchesOnDateModelView> resultsMatchesOnDateModelViewList = new ArrayList<>();
        final LinkedHashMap<String, List< Match > > matchesByDate  = new LinkedHashMap< >();
        // Feed times arrive as "dd/MM/yyyy HH:mm"; they are re-rendered as a "yyyy-MM-dd" day key
        // or an "HH:mm" kick-off time.
        final SimpleDateFormat sdfExtracted = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY);
        final SimpleDateFormat sdfSolar = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
        final SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm", Locale.ITALY);
        final ScoresModelView scoresModelView = new ScoresModelView();
        // scoreHeader must be non-null here, since only its competition is checked.
        if(scoreHeader.getCompetition()==null || scoreHeader.getCompetition().getCompetitionId()==null ) {
            return scoresModelView;
        }
        final String competitionId = scoreHeader.getCompetition().getCompetitionId();
        for(Match match : scoreHeader.getCompetition().getMatches()) {
            // One incomplete match aborts the whole conversion, not just that match.
            if(match.getMatchInfo()==null || match.getMatchInfo().getPeriod()==null || match.getMatchInfo().getPeriodFormats()==null)
                return scoresModelView;
            for(FormatPeriod formatPeriod : match.getMatchInfo().getPeriodFormats()) {
                // Only the "IT" period format is used to place a match on a day; the LinkedHashMap
                // keeps days in the order they first occur.
                if(formatPeriod.getFormat().equals("IT")) {
                    try {
                        String solarDateKey = sdfSolar.format(sdfExtracted.parse(formatPeriod.getText()));
                        if(matchesByDate.containsKey(solarDateKey)) {
                            matchesByDate.get(solarDateKey).add(match);
                        } else {
                            matchesByDate.put(solarDateKey, new ArrayList<Match>());
                            matchesByDate.get(solarDateKey).add(match);
                        }
                    } catch (ParseException pe) { return scoresModelView; }
                }
            }
        }

        ArrayList<String> dateKeys = new ArrayList<>();
        dateKeys.addAll(matchesByDate.keySet());
        // Days are listed in reverse of their first occurrence in the feed.
        Collections.reverse(dateKeys);
        String round = "";
        // These flags persist across all days, so the first roundType met in reversed day order is
        // the one kept.
        boolean isRoundFound = false;
        boolean isGroupsFound = false;
        for(String dateLoop : dateKeys) {
            List<Match> matchesLoop = matchesByDate.get(dateLoop);
            final ResultsMatchesOnDateModelView resultsMatchesOnDateModelView = new ResultsMatchesOnDateModelView();
            resultsMatchesOnDateModelView.setDate(dateLoop);
            resultsMatchesOnDateModelViewList.add(resultsMatchesOnDateModelView);
            final List<GenericRoundModelView> genericRoundModelViews = new ArrayList<>();
            resultsMatchesOnDateModelView.setRounds(genericRoundModelViews);
            final HashMap<String,List<Match>> hashMapForDay = new HashMap<>();
            for(Match someMatch : matchesLoop) {
                // Matches with a group are bucketed under that group; the rest share the literal
                // bucket "key".
                if(!isRoundFound && someMatch.getMatchInfo().getRoundType()!=null) {
                    round = someMatch.getMatchInfo().getRoundType();
                    isRoundFound = true;
                }
                if(someMatch.getMatchInfo().getGroup()!=null) {
                    if(hashMapForDay.containsKey(someMatch.getMatchInfo().getGroup())) {
                        hashMapForDay.get(someMatch.getMatchInfo().getGroup()).add(someMatch);
                    } else {
                        hashMapForDay.put((someMatch.getMatchInfo().getGroup()), new ArrayList<Match>());
                        hashMapForDay.get(someMatch.getMatchInfo().getGroup()).add(someMatch);
                    }
                    isGroupsFound = true;
                } else {
                    if(hashMapForDay.containsKey("key")) {
                        hashMapForDay.get("key").add(someMatch);
                    } else {
                        hashMapForDay.put("key", new ArrayList<Match>());
                        hashMapForDay.get("key").add(someMatch);
                    }
                }
            }

            // Buckets come out in HashMap iteration order, which is unspecified, so round order
            // within a day is not fixed.
            for(String keyHashMap : hashMapForDay.keySet()) {
                List<Match> listBestMatches = hashMapForDay.get(keyHashMap);
                // Matches within a bucket are shown in reverse of their feed order.
                Collections.reverse(listBestMatches);
                final GenericRoundModelView genericRoundModelView = new GenericRoundModelView();
                genericRoundModelViews.add(genericRoundModelView);
                // Once any grouped match has been seen on this or an earlier-processed day, every
                // bucket is prefixed with "GIRONE ", the "key" bucket included.
                if(!isGroupsFound)
                    genericRoundModelView.setRoundName(keyHashMap);
                else genericRoundModelView.setRoundName("GIRONE "+keyHashMap);
                final List<SingleMatchModelView> singleMatchModelViewList = new ArrayList<>();
                genericRoundModelView.setMatches(singleMatchModelViewList);
                for(Match loopMatch : listBestMatches) {
                    String hour = "";
                    String teamId1name = "";
                    String teamId2name = "";
                    String time = "";
                    // "FullTime" means finished and "PreMatch" means not started; any other period
                    // counts as live.
                    boolean isOver = loopMatch.getMatchInfo().getPeriod().equals("FullTime");
                    boolean isLive = !isOver && !loopMatch.getMatchInfo().getPeriod().equals("PreMatch");
                    if(!isLive) {
                        for (FormatPeriod formatPeriod : loopMatch.getMatchInfo().getPeriodFormats()) {
                            if (formatPeriod.getFormat().equals("IT")) {
                                try {
                                    // A finished or upcoming match shows its IT kick-off time as
                                    // "HH:mm".
                                    time = sdfHour.format(sdfExtracted.parse(formatPeriod.getText()));
                                } catch (ParseException pe) { return scoresModelView; }
                            }
                        }
                    } else {
                        // A live match shows its running minute instead, e.g. match time 67
                        // becomes "67'".
                        time = loopMatch.getMatchInfo().getMatchTime()+"'";
                    }

                    String teamId1ref="";
                    String teamId1score="";
                    String teamId2ref="";
                    String teamId2score="";
                    // A match without a team list shows empty names and scores.
                    List<ScoreTeam> scoreTeams = loopMatch.getScoreTeams() != null ? loopMatch.getScoreTeams() : new ArrayList<ScoreTeam>();
                    for(ScoreTeam scoreTeam : scoreTeams) {
                        // The "home" side (any case) becomes team 1 and every other side team 2;
                        // if several share a side, the last one wins.
                        if(scoreTeam.getSide().equalsIgnoreCase("home")) {
                            teamId1ref = scoreTeam.getTeamref();
                            teamId1score = scoreTeam.getScore();
                            teamId1name = scoreTeam.getName();
                        } else {
                            teamId2ref = scoreTeam.getTeamref();
                            teamId2score = scoreTeam.getScore();
                            teamId2name = scoreTeam.getName();
                        }
                    }
                    // Finished matches show the fixed label "Terminata" instead of a time.
                    hour = isOver ? "Terminata" : time;
                    String id1Logo = NetworkProvider.getUrlLogoTeamSmall(teamId1ref);
                    String id2Logo = NetworkProvider.getUrlLogoTeamSmall(teamId2ref);
                    // Home score first, e.g. 2 and 1 give "2-1"; with no team list it is just "-".
                    String scoreFinal = teamId1score+"-"+teamId2score;
                    SingleMatchModelView singleMatchModelView = new SingleMatchModelView(hour,id1Logo,id2Logo,teamId1name,teamId2name, scoreFinal, isOver, loopMatch.getId(),
                            competitionId, scoreHeader.getCompetition().getSeasonId());
                    singleMatchModelView.setTeam1Id(teamId1ref);
                    singleMatchModelView.setTeam2Id(teamId2ref);
                    singleMatchModelViewList.add(singleMatchModelView);
                }
                // The views hold their own SingleMatchModelView list, so emptying the bucket
                // leaves the output unchanged.
                hashMapForDay.get(keyHashMap).clear();
            }
        }


        scoresModelView.setMatchesBySolarDay(resultsMatchesOnDateModelViewList);
        // A missing or non-numeric match day throws NumberFormatException to the caller here.
        scoresModelView.setMatchDay(Integer.parseInt(scoreHeader.getCompetition().getMatchDay()));
        // With no round type, or one containing "Round", the label is built from the match day,
        // e.g. "5" gives "Giornata 5"; otherwise the round type is shown as it is.
        if(!isRoundFound || round.contains("Round"))
            scoresModelView.setRound("Giornata " + scoreHeader.getCompetition().getMatchDay());
        else
            scoresModelView.setRound(round);
        return scoresModelView;
    }

}
