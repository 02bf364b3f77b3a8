/*
 * Lists the calls a scores presenter makes on its screen: filling the competition menu, standings
 * and matches, opening native or web-backed results pages, opening a match, driving the day arrows
 * and label, showing loading and connection errors, and stepping back.
 */
package com.obvara.android.apps.view.scores;

import com.obvara.android.apps.model.modelview.MenuScoreResultModelView;
import com.obvara.android.apps.model.modelview.ResultsMatchesOnDateModelView;
import com.obvara.android.apps.model.modelview.StandingsModelView;
import com.obvara.android.apps.presenter.IScoresPresenter;
import com.fennelia.android.mvp.view.IMVPView;

import java.util.ArrayList;

public interface IScoresView extends IMVPView<IScoresPresenter>
{
    void fillStandings(ArrayList<StandingsModelView> modelView, String label);

    void fillMatches(ArrayList<ResultsMatchesOnDateModelView> modelView);

    void loadScoresView(String competitionId, String label);

    void fillMenu(ArrayList<MenuScoreResultModelView> modelViews);

    /**
     * In ScoresActivity this opens the results screen with both pages backed by the two URLs
     * instead of native data.
     */
    void loadWebviews(String resultUrl,String standingsUrl,String label,String competitionId);

    void openMatchDetail(String matchId);

    void setMatchDayLabel(String title);

    void switchToPreviousView();

    void hideProgress();

    void showProgress();

    void hideNextArrow();

    void hidePreviousArrow();

    void showAlertDialogOnErrorConnection();

}
