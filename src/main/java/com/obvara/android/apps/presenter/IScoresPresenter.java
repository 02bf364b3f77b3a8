/*
 * Declares the presenter contract for the scores screen, tied to ScoresViewModel and IScoresView:
 * it takes competition selection, previous and next day, back and match clicks from the view, and
 * it loads matches and standings and refreshes reminders after returning.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelview.MenuScoreResultCompetitionModelView;
import com.obvara.android.apps.view.scores.IScoresView;
import com.obvara.android.apps.view.scores.ScoresViewModel;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface IScoresPresenter extends IMVPPresenter<ScoresViewModel, IScoresView> {

    void initResultOnCompetitionSelected(MenuScoreResultCompetitionModelView competitionModelView, String toShow);

    void onPrevDayButtonClick();

    void onNextDayButtonClick();

    void onBackButtonClicked();

    void updateRemindersOnBack();

    void loadMatches();

    void loadStandings();

    void onMatchClicked(String matchId, String competitionId, String date, String team1Id, String team2Id, String team1Name, String team2Name);

}
