/*
 * Loads live scores, results by date, real-time results and lineups through jobs on the shared
 * jobs manager, tagged with the instance ID. Each load builds a network job, wraps it with a
 * listener that turns the response into model views through a parser, and reports to the caller's
 * callback. Errors are logged and then passed to onFail. Home live matches are turned into views
 * here, with a header row first, while the other loads hand off to external parsers.
 */
package com.obvara.android.apps.model.modelmanager;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.model.ExpectedLineupsParser;
import com.obvara.android.apps.model.LiveMatchesParser;
import com.obvara.android.apps.model.modelview.LiveMatchModelView;
import com.obvara.android.apps.model.modelview.LiveMatchesModelView;
import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.MatchesWithExpectedLineupsGroudByDayModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.lineup.LineupHeader;
import com.obvara.android.apps.model.network.lineup.ListLineupHeader;
import com.obvara.android.apps.model.network.scores.HomeLiveMatchHeader;
import com.obvara.android.apps.model.network.scores.LiveScoreHeader;
import com.obvara.android.apps.model.network.scores.Match;
import com.obvara.android.apps.model.network.scores.ScoreTeam;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.util.Utils;
import com.fennelia.jobsmanager.core.request.SingleJobRequest;
import com.fennelia.jobsmanager.core.request.SingleJobRequestBuilder;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

import java.util.ArrayList;
import java.util.List;

public class LiveModelManager extends BaseModelManager {

    /**
     * The callback's onFail gets null, not an error, when the response is missing or has no
     * matches.
     */
    public void loadHomeLiveMatches(List<String> matchesIdList, final GenericModelManagerCallback<ArrayList<LiveMatchModelView>> callback) {
        SingleJobRequest request = SingleJobRequestBuilder.setJob(NetworkProvider.getInstance().getHomeLiveMatches(matchesIdList)).build(new IJobExecutionListener<HomeLiveMatchHeader>() {
            @Override
            public void onSuccess(HomeLiveMatchHeader response) {
                // A null response and an empty match list are treated the same way, as a failure.
                if (response != null && Utils.isNotEmpty(response.getMatches())) {
                    ArrayList<LiveMatchModelView> liveMatchModelViews = parseLiveMatches(response.getMatches());
                    callback.onSuccess(liveMatchModelViews);
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onError(JobExecutionError error) {
                Logger.d(error);
                callback.onFail(error);
            }

            // Each listener in this class returns false here.
            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        // Runs under mJobsManagerID, so destroy() on this manager cancels the request.
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, request);
    }

    /**
     * Builds one header row followed by one row per match, in input order. For example, 3 matches
     * give a list of 4, and the header's count is 3.
     */
    private ArrayList<LiveMatchModelView> parseLiveMatches(List<Match> matches) {
        ArrayList<LiveMatchModelView> modelViewList = new ArrayList<>();
        LiveMatchModelView headerModelView = new LiveMatchModelView();
        // 1 = header item
        headerModelView.setLiveMatchType(1);
        headerModelView.setMatches(matches.size());
        modelViewList.add(headerModelView);
        for (Match match : matches) {
            LiveMatchModelView matchModelView = new LiveMatchModelView(match.getMatchInfo().getCompetition().getSeasonId(), match.getId());
            // 2 = match item
            matchModelView.setLiveMatchType(2);
            // Score team index 0 is used as home and index 1 as away, so each match needs at least
            // two score teams.
            matchModelView.setAwayScore(match.getScoreTeams().get(1).getScore());
            matchModelView.setHomeScore(match.getScoreTeams().get(0).getScore());
            matchModelView.setAwayTeamName(match.getScoreTeams().get(1).getName());
            matchModelView.setHomeTeamName(match.getScoreTeams().get(0).getName());
            // A switch on a String calls equals on the value, so a null period must not reach it.
            // Null falls through to the raw match time.
            if (match.getMatchInfo() != null
                    && match.getMatchInfo().getPeriod() != null) {
                // A half-time or full-time period shows a fixed label. Any other period shows the
                // match clock.
                switch (match.getMatchInfo().getPeriod()) {
                    case FORMAT_HALFTIME:
                        matchModelView.setMinute("INT");
                        break;
                    case FORMAT_FULL_TIME:
                        matchModelView.setMinute("FP");
                        break;
                    default:
                        matchModelView.setMinute(match.getMatchInfo().getMatchTime());
                        break;
                }
            } else {
                matchModelView.setMinute(match.getMatchInfo().getMatchTime());
            }
            modelViewList.add(matchModelView);
        }
        return modelViewList;
    }

    /**
     * These must stay compile-time constant strings because the switch above uses them as case
     * labels.
     */
    public static final String FORMAT_FULL_TIME = "FullTime";
    public static final String FORMAT_HALFTIME = "HalfTime";

    /**
     * Passes false as the parser's flag. loadRealTimeResults passes true.
     */
    public void loadResultsByDate(long dateMillis, final GenericModelManagerCallback<ArrayList<LiveMatchesModelView>> callback) {
        SingleJobRequest request = SingleJobRequestBuilder.setJob(NetworkProvider.getInstance().getLiveScoresByDate(dateMillis)).build(new IJobExecutionListener<LiveScoreHeader>() {
            @Override
            public void onSuccess(LiveScoreHeader response) {
                // The response goes to the parser as is. There is no null or empty check like the
                // one in loadHomeLiveMatches.
                callback.onSuccess(LiveMatchesParser.parseLiveMatches(response, false));
            }

            @Override
            public void onError(JobExecutionError error) {
                Logger.d(error);
                callback.onFail(error);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, request);
    }

    /**
     * Same flow as loadResultsByDate, with no date and the parser flag set to true.
     */
    public void loadRealTimeResults(final GenericModelManagerCallback<ArrayList<LiveMatchesModelView>> callback) {
        SingleJobRequest request = SingleJobRequestBuilder.setJob(NetworkProvider.getInstance().getLiveScores()).build(new IJobExecutionListener<LiveScoreHeader>() {
            @Override
            public void onSuccess(LiveScoreHeader response) {
                callback.onSuccess(LiveMatchesParser.parseLiveMatches(response, true));
            }

            @Override
            public void onError(JobExecutionError error) {
                Logger.d(error);
                callback.onFail(error);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, request);
    }

    /**
     * Gets a team's expected lineups and groups them into a single view through
     * ExpectedLineupsParser.
     */
    public void loadExpectedLineups(String teamId, final GenericModelManagerCallback<MatchesWithExpectedLineupsGroudByDayModelView> callback) {
        SingleJobRequest request = SingleJobRequestBuilder.setJob(NetworkProvider.getInstance().getListLineup(teamId)).build(new IJobExecutionListener<ListLineupHeader>() {
            @Override
            public void onSuccess(ListLineupHeader response) {
                callback.onSuccess(ExpectedLineupsParser.generateMatchesFromExpectedList(response));
            }

            @Override
            public void onError(JobExecutionError error) {
                Logger.d(error);
                callback.onFail(error);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, request);
    }

    /**
     * Finds the match by a URL. loadLineups finds it by IDs. Both build the same detail view.
     */
    public void loadLineupSingleMatch(String idCompetizione, String idGiornata, String URLSingleMatch, final GenericModelManagerCallback<MatchDetailModelView> callback) {
        SingleJobRequest request = SingleJobRequestBuilder.setJob(NetworkProvider.getInstance().getLineupByURLMatch(idCompetizione, idGiornata, URLSingleMatch)).build(new IJobExecutionListener<LineupHeader>() {
            @Override
            public void onSuccess(LineupHeader response) {
                callback.onSuccess(ExpectedLineupsParser.generateExpectedLineup(response));
            }

            @Override
            public void onError(JobExecutionError error) {
                Logger.d(error);
                callback.onFail(error);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, request);
    }

    /**
     * Same parsing as loadLineupSingleMatch, but the job is chosen by competition, round and match
     * IDs.
     */
    public void loadLineups(String idCompetizione, String idRound, String idMatch, final GenericModelManagerCallback<MatchDetailModelView> callback) {
        SingleJobRequest request = SingleJobRequestBuilder.setJob(NetworkProvider.getInstance().getLineupByMatch(idCompetizione, idRound, idMatch)).build(new IJobExecutionListener<LineupHeader>() {
            @Override
            public void onSuccess(LineupHeader response) {
                callback.onSuccess(ExpectedLineupsParser.generateExpectedLineup(response));
            }

            @Override
            public void onError(JobExecutionError error) {
                Logger.d(error);
                callback.onFail(error);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, request);
    }
}
