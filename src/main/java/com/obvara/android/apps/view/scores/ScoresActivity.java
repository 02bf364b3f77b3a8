/*
 * Hosts the scores screens and acts as the view a scores presenter drives, swapping a competition
 * menu and a results screen in one container. Each screen enters through switchFragment onto the
 * back stack. The latest results fragment is kept in a field so that presenter calls for
 * standings, matches, arrows and the day label can reach it. User actions from the fragments and
 * the retry dialog are forwarded to the presenter, and so is the back key. switchToPreviousView
 * then decides whether to pop a screen or close the activity.
 */
package com.obvara.android.apps.view.scores;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MenuScoreResultCompetitionModelView;
import com.obvara.android.apps.model.modelview.MenuScoreResultModelView;
import com.obvara.android.apps.model.modelview.ResultsMatchesOnDateModelView;
import com.obvara.android.apps.model.modelview.StandingsModelView;
import com.obvara.android.apps.model.provider.AnalyticsProvider;
import com.obvara.android.apps.presenter.IScoresPresenter;
import com.obvara.android.apps.presenter.ScoresPresenter;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.dialog.AlertDialog;
import com.obvara.android.apps.view.dialog.AlertRetryDialog;
import com.obvara.android.apps.view.live.LiveResultsFragment;
import com.obvara.android.apps.view.match.MatchActivity;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

import java.util.ArrayList;

@MVPPresenterBinder(lifecycle = 0, presenter = ScoresPresenter.class)
public class ScoresActivity extends AMVPBasePresenterActivity<IScoresPresenter> implements IScoresView, ScoresFootballResultsFragment.IScoresFootballResultsFragment, MenuScoresCompetitionSelectionFragment.CompetitionClickedFragmentCallback, AlertRetryDialog.IAlertRetryView
{
    /**
     * Most recent results fragment created here; it stays null until the first results screen
     * opens, which is why several calls check it.
     */
    private ScoresFootballResultsFragment scoresFootballResultsFragment;
    /**
     * Tracks whether the loading overlay is shown; switchToPreviousView closes the activity while
     * it is true.
     */
    private boolean isProgressVisibile = false;
    private AlertRetryDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scores);
    }

    @Override
    public void fillStandings(ArrayList<StandingsModelView> modelView, String competitionId)
    {
        // Standings that arrive before any results screen exists are dropped.
        if(scoresFootballResultsFragment != null)
        {
            scoresFootballResultsFragment.getTabAdapter().setStandingsData(modelView,competitionId);
        }
    }

    @Override
    public void fillMatches(ArrayList<ResultsMatchesOnDateModelView> modelView)
    {
        if(scoresFootballResultsFragment != null)
        {
            scoresFootballResultsFragment.setNewMaches(modelView);
        }
    }

    @Override
    public void loadScoresView(String competitionId, String label)
    {
        // Each call builds a new fragment and pushes it on the back stack. The match listener is
        // set before the transaction because the fragment only hands it to its adapter in
        // onViewCreated. No URLs: the native pages, on the tab the presenter asks for.
        scoresFootballResultsFragment = ScoresFootballResultsFragment.newInstance(competitionId,label,null,null,getPresenter().getViewModel().getTabIndex());
        scoresFootballResultsFragment.setOnMatchClickListener(new LiveResultsFragment.OnMatchClickListener()
        {
            @Override
            public void onMatchClicked(String matchId, String homeTeamId, String awayTeamId, String homeTeamName, String awayTeamName, String homeTeamGoals, String awayTeamGoals)
            {
                getPresenter().onMatchClicked(matchId, homeTeamId, awayTeamId, homeTeamName, awayTeamName, homeTeamGoals, awayTeamGoals);
            }
        });
        switchFragment(scoresFootballResultsFragment,ScoresFootballResultsFragment.TAG);
        AnalyticsProvider.trackScoresStandings(this, competitionId);
    }

    @Override
    public void fillMenu(ArrayList<MenuScoreResultModelView> modelViews)
    {
        switchFragment(MenuScoresCompetitionSelectionFragment.newInstance(modelViews), MenuScoresCompetitionSelectionFragment.TAG);
    }

    @Override
    public void loadWebviews(String resultUrl,String standingsUrl,String label,String competitionId)
    {
        // Unlike loadScoresView, this sets no match listener and sends no analytics event; passing
        // both URLs makes the fragment use its web pages.
        scoresFootballResultsFragment = ScoresFootballResultsFragment.newInstance(competitionId,label,resultUrl,standingsUrl,getPresenter().getViewModel().getTabIndex());
        switchFragment(scoresFootballResultsFragment,ScoresFootballResultsFragment.TAG);
    }

    @Override
    public void openMatchDetail(String matchId)
    {
        Intent intent = new Intent(getApplicationContext(), MatchActivity.class);
        // The match id travels under the key presenterId.
        intent.putExtra("presenterId",matchId);
        startActivity(intent);
    }

    private void switchFragment(Fragment fragment, String tag)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out whatever screen is in the container, and addToBackStack records it
        // under the same tag so switchToPreviousView can pop back to the earlier screen.
        fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    @Override
    public void loadStandings()
    {
        getPresenter().loadStandings();
    }

    @Override
    public void onNextDayButtonClick()
    {
        getPresenter().onNextDayButtonClick();
    }

    @Override
    public void onPrevDayButtonClick()
    {
        getPresenter().onPrevDayButtonClick();
    }

    @Override
    public void refreshNativeData()
    {
        // Skipped while no presenter is bound; otherwise both standings and matches are requested.
        if(getPresenter() != null)
        {
            getPresenter().loadStandings();
            getPresenter().loadMatches();
        }
    }

    @Override
    public void onCompetitionClicked(MenuScoreResultCompetitionModelView competitionModelView)
    {
        getPresenter().initResultOnCompetitionSelected(competitionModelView,competitionModelView.getLabel());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AnalyticsProvider.trackScores(this);
        // Only native results screens ask the presenter to update reminders on return; web-backed
        // screens, and the menu before any results screen exists, skip it.
        if(scoresFootballResultsFragment != null)
        {
            if(!scoresFootballResultsFragment.isNotNative())
            {
                getPresenter().updateRemindersOnBack();
            }
        }
    }

    @Override
    public void setMatchDayLabel(String title)
    {
        if(scoresFootballResultsFragment != null)
        {
            scoresFootballResultsFragment.setMatchDayLabel(title);
        }
    }

    @Override
    public void onBackPressed()
    {
        // The platform default of popping fragments does not run here; the presenter decides what
        // back does.
        if(getPresenter() != null)
        {
            getPresenter().onBackButtonClicked();
        }
    }

    @Override
    public void switchToPreviousView()
    {
        // With the menu and one results screen on the stack the count is 2, so back pops to the
        // menu; at 1 entry, or whenever loading is visible, the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1 || isProgressVisibile) {
            if (isProgressVisibile) {
                // The presenter's onDestroy is called only in the loading case, before finish.
                getPresenter().onDestroy();
            }
            finish();
        }
        else
        {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void showProgress()
    {
        isProgressVisibile = true;
        findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress()
    {
        isProgressVisibile = false;
        findViewById(R.id.loading_container).setVisibility(View.GONE);
    }

    @Override
    public void hideNextArrow()
    {
        // Calls straight into the results fragment, so a results screen must already have been
        // opened.
        scoresFootballResultsFragment.hideNextArrow();
    }

    @Override
    public void hidePreviousArrow()
    {
        scoresFootballResultsFragment.hideBackArrow();
    }

    @Override
    public void showAlertDialogOnErrorConnection()
    {
        // Each call creates and shows a new dialog; its retry button reaches onRetryButtonClick
        // below.
        mAlertDialog = AlertRetryDialog.newInstance(getString(R.string.error_connection));
        mAlertDialog.show(getSupportFragmentManager(), AlertDialog.TAG);
    }

    @Override
    public void onRetryButtonClick()
    {
        if(getPresenter() != null)
        {
            // Retry reloads both standings and matches, the same as refreshNativeData.
            getPresenter().loadStandings();
            getPresenter().loadMatches();
        }
    }

    @Override
    public void onCloseButtonClick()
    {

    }
}
