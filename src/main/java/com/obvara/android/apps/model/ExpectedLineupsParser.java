/*
 * Turns network lineup responses into view models. A competition's list of expected lineups
 * becomes matches grouped by calendar day, and a single match's lineup header becomes a match
 * detail with home and away line-ups. generateMatchesFromExpectedList works in three passes: it
 * buckets lineups by day, orders each day's lineups by kick-off time, then builds one day view per
 * bucket. Both methods are static, keep no state between calls and create their own
 * SimpleDateFormat instances on each call.
 */
package com.obvara.android.apps.model;

import com.obvara.android.apps.model.modelview.GenericRoundModelView;
import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.MatchLineUpModelView;
import com.obvara.android.apps.model.modelview.MatchLineUpPlayerModelView;
import com.obvara.android.apps.model.modelview.MatchesWithExpectedLineupsGroudByDayModelView;
import com.obvara.android.apps.model.modelview.MatchesWithExpectedLineupsModelView;
import com.obvara.android.apps.model.modelview.SingleMatchModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.lineup.Lineup;
import com.obvara.android.apps.model.network.lineup.LineupHeader;
import com.obvara.android.apps.model.network.lineup.ListLineupHeader;
import com.obvara.android.apps.model.network.lineup.TeamPlayer;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class ExpectedLineupsParser {

    /**
     * The day and time patterns are used to truncate: formatting a full date with one of them and
     * parsing the result back drops every finer field.
     */
    private static final String COMPLETE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String CALENDAR_DATE_FORMAT = "yyyy-MM-dd";
    private static final String STARTING_TIME_DATE_FORMAT = "HH:mm";

    /**
     * Returns an empty grouped view when the response has no competition or no lineups. Otherwise
     * the days come out in ascending order, each with a single round whose matches are ordered by
     * kick-off time.
     */
    public static MatchesWithExpectedLineupsGroudByDayModelView generateMatchesFromExpectedList(ListLineupHeader response) {

        SimpleDateFormat matchDateFormat = new SimpleDateFormat(COMPLETE_DATE_FORMAT, Locale.ITALY);
        SimpleDateFormat calendarDateFormat = new SimpleDateFormat(CALENDAR_DATE_FORMAT, Locale.ITALY);
        SimpleDateFormat startingTimeFormat = new SimpleDateFormat(STARTING_TIME_DATE_FORMAT, Locale.ITALY);

        if(response.getCompetition() == null || response.getLineups()==null){
            return new MatchesWithExpectedLineupsGroudByDayModelView();
        }
        List<Lineup> lineups = response.getLineups();
        String competitionId = response.getCompetition().getCompetitionId();
        String uId;
        // A season in the response takes priority; the configured season for the competition is
        // only a fallback.
        if(response.getSeason()!=null)
            uId = response.getSeason().getUId();
        else
            uId = ConfigProvider.getSeasonId(competitionId);

        MatchesWithExpectedLineupsGroudByDayModelView toRet = new MatchesWithExpectedLineupsGroudByDayModelView();
        ArrayList<MatchesWithExpectedLineupsModelView> modelView = new ArrayList<>();
        toRet.setLineupsModelViews(modelView);

        LinkedHashMap<Date, ArrayList<Lineup>> matchesSortedByDay = new LinkedHashMap<>();
        HashMap<Date, ArrayList<Lineup>> matchesDayMap = new HashMap<>();
        HashMap<Date, ArrayList<Lineup>> matchesTimeMap = new HashMap<>();

        for(Lineup lineup:lineups){
            //update roundEntity info
            if(toRet.getMatchDay()==null){
                toRet.setMatchDay(""+lineup.getMatchday());
            }
            if(toRet.getRoundType() == null){
                toRet.setRoundType(lineup.getRoundType());
            }

            //filter matches by day
            Date matchDateComplete;
            try {
                matchDateComplete = matchDateFormat.parse(lineup.getDateMatchUTC());
                // Formatting to the day pattern and parsing back gives midnight of that day, so a
                // 20:45:00 kick-off and a 15:00:00 one on the same date share one key.
                Date matchDay = calendarDateFormat.parse(calendarDateFormat.format(matchDateComplete));
                if(!matchesDayMap.containsKey(matchDay)){
                    matchesDayMap.put(matchDay, new ArrayList<Lineup>());
                    matchesDayMap.get(matchDay).add(lineup);
                }else{
                    matchesDayMap.get(matchDay).add(lineup);
                }

            } catch (ParseException e) {
                // lineups with an unparseable date are skipped
            }

        }

        ArrayList<Date> sortedDays = new ArrayList<>();
        sortedDays.addAll(matchesDayMap.keySet());
        // HashMap keys have no order, so the days are sorted ascending here; the LinkedHashMap
        // filled below keeps that order.
        Collections.sort(sortedDays);

        for(Date matchDay : sortedDays){

            // After the loop this holds the full date of the day's last parsed lineup, which
            // becomes the day's key; distinct days still give distinct keys.
            Date matchDateComplete = matchDay;

            ArrayList<Lineup> lineupsFiltered = matchesDayMap.get(matchDay);

            for(Lineup lineup : lineupsFiltered){
                try {

                    matchDateComplete = matchDateFormat.parse(lineup.getDateMatchUTC());
                    // Only hours and minutes survive the round trip, so "20:45" sorts after
                    // "15:00" whatever the date. Lineups with equal times stay in their arrival
                    // order.
                    Date matchTime = startingTimeFormat.parse(startingTimeFormat.format(matchDateComplete));
                    if(!matchesTimeMap.containsKey(matchTime)){
                        matchesTimeMap.put(matchTime, new ArrayList<Lineup>());
                        matchesTimeMap.get(matchTime).add(lineup);
                    }else{
                        matchesTimeMap.get(matchTime).add(lineup);
                    }

                } catch (ParseException e) {
                    // lineups with an unparseable date are skipped
                }
            }

            ArrayList<Date> sortedTimes = new ArrayList<>();
            sortedTimes.addAll(matchesTimeMap.keySet());
            Collections.sort(sortedTimes);


            ArrayList<Lineup> sortedLineups = new ArrayList<>();

            for(Date time : sortedTimes){

                for(Lineup lineup: matchesTimeMap.get(time)){
                    sortedLineups.add(lineup);
                }

            }

            // The key keeps its time of day, but only its calendar part is used later when the day
            // label is formatted.
            matchesSortedByDay.put(matchDateComplete, sortedLineups);

            // The time map is shared by every day and must be emptied here, or one day's lineups
            // would appear again under the next day.
            matchesTimeMap.clear();

        }

        for(Date keyDate: matchesSortedByDay.keySet()){
            MatchesWithExpectedLineupsModelView viewPerDay = new MatchesWithExpectedLineupsModelView();
            ArrayList<GenericRoundModelView> rounds= new ArrayList<>();
            GenericRoundModelView matchesRound = new GenericRoundModelView();
            List<SingleMatchModelView> singleMatchModelViews = new ArrayList<>();
            viewPerDay.setRounds(rounds);

            // Formats the key back to the day pattern, so the label drops the kick-off time kept
            // in the key.
            viewPerDay.setDate(calendarDateFormat.format(keyDate));
            rounds.add(matchesRound);
            matchesRound.setMatches(singleMatchModelViews);

            Date matchDateComplete = null;

            for(Lineup match: matchesSortedByDay.get(keyDate)){

                try {
                    // Every lineup in this map already parsed in the first pass, so this parse
                    // repeats that success. The catch only keeps the previous value.
                    matchDateComplete = matchDateFormat.parse(match.getDateMatchUTC());
                } catch (ParseException e) {
                    // the previous match time is kept
                }

                String time;

                time = startingTimeFormat.format(matchDateComplete);

                String homeTeamId = Integer.toString(match.getHomeTeamId());
                String awayTeamId = Integer.toString(match.getAwayTeamId());
                String matchId = Integer.toString(match.getGameId());

                // Both team logos use the small-logo URL built from the numeric team ids turned
                // into strings.
                SingleMatchModelView match1 = new SingleMatchModelView(time,
                        NetworkProvider.getUrlLogoTeamSmall(homeTeamId),
                        NetworkProvider.getUrlLogoTeamSmall(awayTeamId),
                        match.getHomeTeamName(),
                        match.getAwayTeamName(),
                        "",false, matchId, competitionId, uId );
                singleMatchModelViews.add(match1);
            }

            modelView.add(viewPerDay);

        }

        return toRet;

    }

    /**
     * Splits the header's players into home and away starters and substitutes, then wraps them
     * with match data in a pre-match detail view.
     */
    public static MatchDetailModelView generateExpectedLineup(LineupHeader lineup) {
        ArrayList<MatchLineUpPlayerModelView> homeStarters = new ArrayList<>();
        ArrayList<MatchLineUpPlayerModelView> awayStarters = new ArrayList<>();

        ArrayList<MatchLineUpPlayerModelView> homeSubstitutes = new ArrayList<>();
        ArrayList<MatchLineUpPlayerModelView> awaySubstitutes = new ArrayList<>();

        String homeTeamId = ""+lineup.getHomeTeamId();
        String awayTeamId = ""+lineup.getAwayTeamId();
        MatchLineUpPlayerModelView player;
        for(TeamPlayer member: lineup.getLineupPlayers()){
            MatchLineUpPlayerModelView.Position pos = null;
            Logger.d("place",""+member.getPlace());
            // Place 1 marks the goalkeeper. Only starters get a position; substitutes are built
            // with the constructor that takes none.
            if(member.getPlace()==1)
                pos = MatchLineUpPlayerModelView.Position.GOALKEEPER;

            // The player's team id is compared as a string with the home id turned into text. Any
            // player whose id does not match is filed under the away side.
            if(member.getTeamId().equals(homeTeamId)){
                if(member.getPlace()!=0){
                    // A nonzero place makes a starter. The shown name is the known name when
                    // present, else the last name.
                    player = new MatchLineUpPlayerModelView(""+member.getPlayerId(), ""+member.getJersey(), member.getKnownName()!=null ? member.getKnownName() : member.getLastname(),null, 0,null, pos,member.getPlace());
                    homeStarters.add(player);
                }else {
                    if(member.getPlace()==0) {
                        // Place 0 makes a substitute. The check is always true in this branch.
                        player = new MatchLineUpPlayerModelView(""+member.getPlayerId(), ""+member.getJersey(),member.getKnownName()!=null ? member.getKnownName() : member.getLastname(), null, 0, null, member.getPlace());
                        homeSubstitutes.add(player);
                    }
                }
            }else{
                if(member.getPlace()!=0){
                    player = new MatchLineUpPlayerModelView(""+member.getPlayerId(), ""+member.getJersey(), member.getKnownName()!=null ? member.getKnownName() : member.getLastname(), null, 0,null, pos,member.getPlace());
                    awayStarters.add(player);
                }else {
                    if(member.getPlace()==0) {
                        player = new MatchLineUpPlayerModelView(""+member.getPlayerId(), ""+member.getJersey(), member.getKnownName()!=null ? member.getKnownName() : member.getLastname(), null, 0,null, member.getPlace());
                        awaySubstitutes.add(player);
                    }
                }
            }
        }
        // Each side gets its team name, id, small-logo URL and schema from the header. The
        // remaining arguments are left null.
        MatchLineUpModelView homeLineup = new MatchLineUpModelView(MatchLineUpModelView.Side.HOME,lineup.getHomeTeamName(), homeTeamId, NetworkProvider.getUrlLogoTeamSmall(homeTeamId),
                lineup.getHomeTeamSchema(),null,homeStarters,homeSubstitutes,null,null, null, null);
        MatchLineUpModelView awayLineup = new MatchLineUpModelView(MatchLineUpModelView.Side.AWAY,lineup.getAwayTeamName(),awayTeamId,NetworkProvider.getUrlLogoTeamSmall(awayTeamId),
                lineup.getAwayTeamSchema(),null,awayStarters,awaySubstitutes, null, null, null,null);



        // These formats use the default locale, unlike the Locale.ITALY formats in the list
        // method.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatCalendar = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatHour = new SimpleDateFormat("HH:mm");
        Date date;
        String day="";
        String hour="";
        // The day and hour are both taken from one parsed date. If parsing fails, both remain
        // empty strings.
        try {
            date = dateFormat.parse(lineup.getDateMatch());
            day = formatCalendar.format(date);
           hour = formatHour.format(date);

        } catch (ParseException e) {
            // day and hour stay empty
        }

        // With no competition in the header, the competition id passed to the detail view is null.
        String compId = lineup.getCompetition()!=null ? lineup.getCompetition().getCompetitionId() : null;
        return new MatchDetailModelView(MatchDetailModelView.MatchStatus.PREMATCH, Integer.toString(lineup.getGameId()) ,compId,day,hour, null,homeLineup,awayLineup,null);
    }
}
