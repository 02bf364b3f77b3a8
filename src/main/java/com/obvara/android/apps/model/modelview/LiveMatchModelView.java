package com.obvara.android.apps.model.modelview;

/**
 * One cell of the live match strip. The same type holds the header cell (live match type 1, with
 * the number of matches) and the match cells (type 2, with teams, score and minute).
 */
public class LiveMatchModelView {

    private int liveMatchType;
    private int matches;
    private String seasonId;
    private String matchId;
    private String homeTeamName;
    private String awayTeamName;
    private String homeScore;
    private String awayScore;
    private String minute;

    /**
     * Used for the header cell, which has no match.
     */
    public LiveMatchModelView() {
    }

    public LiveMatchModelView(String seasonId, String matchId) {
        this.seasonId = seasonId;
        this.matchId = matchId;
    }

    public int getLiveMatchType() {
        return liveMatchType;
    }

    public void setLiveMatchType(int liveMatchType) {
        this.liveMatchType = liveMatchType;
    }

    public int getMatches() {
        return matches;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    /**
     * "INT" at half time, "FP" at full time, otherwise the match time as sent.
     */
    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
