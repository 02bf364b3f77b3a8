/*
 * Loads the expected lineups for one competition, and the lineup detail for a single match, and
 * sends each result to the view. Every load shows a progress indicator first and hides it on both
 * success and failure. init stores the competition id, fetches day-grouped matches from
 * LiveModelManager, saves them in the view model and then posts a fill event. A clicked match and
 * a match opened from a link both load a MatchDetailModelView and pass it to fillMatchInfo. The
 * manager exists only between onCreate and onDestroy, so init and the click handlers depend on
 * onCreate having run.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.LiveModelManager;
import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.MatchesWithExpectedLineupsGroudByDayModelView;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.view.expectedlineups.ExpectedViewModel;
import com.obvara.android.apps.view.expectedlineups.IExpectedLineupsView;
import com.fennelia.android.mvp.presenter.AMVPPresenter;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

@MVPPresenterBinder(lifecycle = 0, presenter = ExpectedLineupsPresenter.class)
public class ExpectedLineupsPresenter extends AMVPPresenter<ExpectedViewModel, IExpectedLineupsView> implements IExpectedLineupsPresenter {
    /**
     * Keys under which each kind of view event is passed to addViewEvent; both single-match loads
     * share the match-lineup key.
     */
    private static final String KEYVIEW_SHOW_PROGRESS = "KEYVIEW_SHOW_PROGRESS";
    private static final String KEYVIEW_HIDE_PROGRESS = "KEYVIEW_HIDE_PROGRESS";
    private static final String KEYVIEW_FILL_MATCHES = "KEYVIEW_FILL_MATCHES";
    private static final String KEYVIEW_FILL_MATCH_EXPECTED_LINEUP = "KEYVIEW_FILL_MATCH_EXPECTED_LINEUP";

    /**
     * Owned by this presenter: created in onCreate and destroyed in onDestroy, and null before
     * onCreate.
     */
    private LiveModelManager mLiveModelManager;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the manager after the base presenter has finished its own teardown.
        mLiveModelManager.destroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLiveModelManager = new LiveModelManager();
        // Each presenter instance gets a fresh view model, which holds the competition id and the
        // loaded match groups.
        setViewModel(new ExpectedViewModel());
    }

    private void showProgress() {
        addViewEvent(KEYVIEW_SHOW_PROGRESS, new Runnable() {
            @Override
            public void run() {
                getView().showProgress();
            }
        });
    }

    private void hideProgress() {
        addViewEvent(KEYVIEW_HIDE_PROGRESS, new Runnable() {
            @Override
            public void run() {
                getView().hideProgress();
            }
        });
    }

    private void fillMatchesList() {
        addViewEvent(KEYVIEW_FILL_MATCHES, new Runnable() {
            @Override
            public void run() {
                // Reads the matches from the view model when the event runs rather than capturing
                // them, and skips the update when no view is attached.
                if (getView() != null) getView().fillMatchesList(getViewModel().getMatchesWithExpectedLineupsModelViews());
            }
        });
    }

    @Override
    public void init(String competitionId) {
        // The competition id is stored before loading starts, so the view model holds it even if
        // the load fails.
        getViewModel().setCompetitionId(competitionId);
        showProgress();
        mLiveModelManager.loadExpectedLineups(competitionId, new BaseModelManager.GenericModelManagerCallback<MatchesWithExpectedLineupsGroudByDayModelView>() {
            @Override
            public void onSuccess(MatchesWithExpectedLineupsGroudByDayModelView result) {
                hideProgress();
                // Stored before fillMatchesList is queued, because the fill event reads the view
                // model rather than this result.
                getViewModel().setMatchesWithExpectedLineupsModelViews(result);
                fillMatchesList();
            }

            @Override
            public void onFail(Throwable t) {
                // On failure the view only loses its progress indicator and gets no error; the
                // previous match list stays in the view model.
                hideProgress();
            }
        });
    }


    /**
     * The result is captured as final so the queued runnable can deliver it to the view later.
     */
    private void fillMatchInfo(final MatchDetailModelView result) {
        addViewEvent(KEYVIEW_FILL_MATCH_EXPECTED_LINEUP, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillMatchInfo(result);
                }
            }
        });
    }

    @Override
    public void onMatchClicked(String matchId, String competitionId, String seasonId, String inicialTeamName, String endTeamName, String dateMatch, String time) {
        showProgress();
        mLiveModelManager.loadLineups(competitionId, seasonId, matchId, new BaseModelManager.GenericModelManagerCallback<MatchDetailModelView>() {
            @Override
            public void onSuccess(MatchDetailModelView result) {
                hideProgress();
                fillMatchInfo(result);
            }

            @Override
            public void onFail(Throwable t) {
                hideProgress();
            }
        });
    }

    @Override
    public void onMatchRetrievedFromUrl(String competitionId, String matchId) {
        showProgress();
        // Unlike onMatchClicked, the season id is not passed in; ConfigProvider derives it from
        // the competition id.
        mLiveModelManager.loadLineupSingleMatch(competitionId, ConfigProvider.getSeasonId(competitionId), matchId, new BaseModelManager.GenericModelManagerCallback<MatchDetailModelView>() {
            @Override
            public void onSuccess(MatchDetailModelView result) {
                hideProgress();
                fillMatchInfo(result);
            }

            @Override
            public void onFail(Throwable t) {
                hideProgress();
            }
        });
    }
}
