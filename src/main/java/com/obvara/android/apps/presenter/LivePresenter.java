/*
 * Drives the live results screen: it loads live matches and the matches of a chosen date through
 * LiveModelManager, flags each match for a reminder when either team has notifications active, and
 * hands the lists to ILiveView through keyed view events. onCreate builds both managers and starts
 * the live load at once. Each load queues a progress show before the request and a hide on both
 * success and failure. Date results are kept in the view model set by init, so reminders can be
 * recomputed after coming back from another screen without a new request.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.LiveModelManager;
import com.obvara.android.apps.model.modelmanager.NotificationsModelManager;
import com.obvara.android.apps.model.modelview.GenericRoundModelView;
import com.obvara.android.apps.model.modelview.LiveMatchesModelView;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.model.modelview.SingleMatchModelView;
import com.obvara.android.apps.view.live.ILiveView;
import com.obvara.android.apps.view.live.LiveViewModel;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

import java.util.ArrayList;
import java.util.Calendar;

public class LivePresenter extends AMVPPresenter<LiveViewModel, ILiveView> implements ILivePresenter {

    private final static String KEYVIEW_FILL_LIVE_RESULTS = "KEYVIEW_FILL_LIVE_RESULTS";
    private final static String KEYVIEW_FILL_ALL_TIME__RESULTS = "KEYVIEW_FILL_ALL_TIME__RESULTS";
    private final static String KEYVIEW_OPEN_MATCH_DETAIL = "KEYVIEW_OPEN_MATCH_DETAIL";
    /**
     * Showing and hiding progress both use this one key.
     */
    private final static String KEYVIEW_PROGRESS = "KEYVIEW_PROGRESS";

    private LiveModelManager mLiveModelManager;
    /**
     * Static so the static setMatchReminders can reach it; it is assigned in onCreate, so
     * setMatchReminders needs some LivePresenter to have been created first, and each new instance
     * replaces the shared manager.
     */
    private static NotificationsModelManager mNotificationManager;

    /**
     * Date of the last date-filtered request, reused by refreshData; it stays 0 until
     * retrieveDataFilteredByDate runs.
     */
    private long lastDate = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        mLiveModelManager = new LiveModelManager();
        mNotificationManager = new NotificationsModelManager();
        retrieveRealTimeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only this instance's live manager; the static notification manager is left in
        // place.
        this.mLiveModelManager.destroy();
    }

    /**
     * Replaces the view model with a new one carrying the tab to show; retrieveDataFilteredByDate
     * and updateRemindersOnBack read this view model.
     */
    public void init(int tabToShow){
        setViewModel(new LiveViewModel());
        getViewModel().setTabToShow(tabToShow);
    }

    /**
     * Used to reload reminders (state display) after back
     */
    @Override
    public void updateRemindersOnBack() {
        // Within this class the model view is set only by a successful date load, so before one
        // there is nothing to redraw; only the all-time list is refilled, the live list is not.
        if (getViewModel().getModelView() != null) {
            fillAllTimeResult(setMatchReminders(getViewModel().getModelView()));
        }
    }

    /**
     * Queues the live list under its own key; the view is checked for null when the event runs,
     * not when it is queued.
     */
    private void fillLiveResult(final ArrayList<LiveMatchesModelView> result) {
        addViewEvent(KEYVIEW_FILL_LIVE_RESULTS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillLiveResults(result);
                }
            }
        });
    }

    private void fillAllTimeResult(final ArrayList<LiveMatchesModelView> result) {
        addViewEvent(KEYVIEW_FILL_ALL_TIME__RESULTS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillAllTimeData(result);
                }
            }
        });
    }


    @Override
    public void retrieveRealTimeData() {
        showProgress();
        // On success progress is hidden before the list is queued; on failure only progress is
        // hidden and nothing is filled.
        mLiveModelManager.loadRealTimeResults(new BaseModelManager.GenericModelManagerCallback<ArrayList<LiveMatchesModelView>>() {
            @Override
            public void onSuccess(ArrayList<LiveMatchesModelView> result) {

                hideProgress();
                fillLiveResult(setMatchReminders(result));
            }

            @Override
            public void onFail(Throwable throwable) {
                hideProgress();
            }
        });

    }

    @Override
    public void retrieveDataFilteredByDate(long date) {
        showProgress();
        Calendar.getInstance().getTime().getTime();
        // Stored before the request, so refreshData repeats this date even when the load fails.
        this.lastDate = date;
        mLiveModelManager.loadResultsByDate(date, new BaseModelManager.GenericModelManagerCallback<ArrayList<LiveMatchesModelView>>() {
            @Override
            public void onSuccess(ArrayList<LiveMatchesModelView> result) {
                // Kept so updateRemindersOnBack can recompute reminders from these matches without
                // reloading them.
                getViewModel().setModelView(result);
                fillAllTimeResult(setMatchReminders(result));

                hideProgress();
            }

            @Override
            public void onFail(Throwable throwable) {
                hideProgress();
            }
        });
    }

    @Override
    public void refreshData() {
        // Two independent requests, each with its own progress show and hide; if no date was ever
        // requested, the second one asks for date 0.
        retrieveRealTimeData();
        retrieveDataFilteredByDate(lastDate);
    }

    @Override
    public void onMatchClicked(String competitionName, String matchId, String competitionId, String date, String team1Id, String team2Id) {

        // The match presenter is built by ExternalPresenterManager and only its id is passed to
        // the view to open the detail.
        String presenterId = ExternalPresenterManager.createMatchPresenter(competitionName, matchId, competitionId, date, team1Id, team2Id);

        addViewEvent(KEYVIEW_OPEN_MATCH_DETAIL, new Runnable() {
            @Override
            public void run() {
                getView().openMatchDetail(presenterId);
            }
        });
    }

    private void showProgress() {
        addViewEvent(KEYVIEW_PROGRESS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().asyncJobStarted();
                }
            }
        });
    }

    private void hideProgress() {
        addViewEvent(KEYVIEW_PROGRESS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().asyncJobFinished();
                }
            }
        });
    }

    /**
     * This method check if inside the match there are teams inside notification
     * set reminders for single match
     *
     * @param matchesModelView list of matches
     * @return used to update data
     */
    public static ArrayList<LiveMatchesModelView> setMatchReminders(ArrayList<LiveMatchesModelView> matchesModelView) {

        NotificationsTeamModelView modelViewTeam1, modelViewTeam2;

        for (LiveMatchesModelView match : matchesModelView) {
            for (GenericRoundModelView round : match.getRounds()) {

                // A match with a null id on either side is skipped and keeps whatever reminder
                // flag it already had.
                for (SingleMatchModelView singleMatchModelView : round.getMatches()) {
                    //both teams known
                    if (singleMatchModelView.getTeam1Id() != null && singleMatchModelView.getTeam2Id() != null) {
                        // A team not found by its Opta id comes back null and counts as inactive;
                        // for example, team1 active and team2 not found gives a reminder, while
                        // two found teams with notifications off give none.
                        modelViewTeam1 = mNotificationManager.findTeamByOptaId(singleMatchModelView.getTeam1Id());
                        modelViewTeam2 = mNotificationManager.findTeamByOptaId(singleMatchModelView.getTeam2Id());

                        //reminder active if one of the match teams has notifications active
                        singleMatchModelView.setReminder((modelViewTeam1 != null && modelViewTeam1.isNotificationActive())
                                || (modelViewTeam2 != null && modelViewTeam2.isNotificationActive()));
                    }
                }
            }
        }

        // The same list, changed in place, is returned so it can be passed straight to the fill
        // methods.
        return matchesModelView;
    }
}
