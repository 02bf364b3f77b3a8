/*
 * Holds the state of the scores screen between presenter and view: standings, match results, menu
 * entries, the selected competition, the selected tab and a model view. Setters store the
 * references they are given, so the caller and this object share the same lists afterwards. Every
 * field starts unset (null or zero) until a setter is called.
 */
package com.obvara.android.apps.view.scores;

import com.obvara.android.apps.model.modelview.MenuScoreResultModelView;
import com.obvara.android.apps.model.modelview.ResultsMatchesOnDateModelView;
import com.obvara.android.apps.model.modelview.ScoresModelView;
import com.obvara.android.apps.model.modelview.StandingsModelView;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

import java.util.ArrayList;

public class ScoresViewModel implements IMVPViewModel
{
    private ArrayList<StandingsModelView> mStandings;
    private ArrayList<ResultsMatchesOnDateModelView> mMatches;
    private ArrayList<MenuScoreResultModelView> mMenuElements;

    private ScoresModelView modelView;

    /**
     * Zero until setCompetitionId is called.
     */
    private int mCompetitionId;

    /**
     * Starts on the first tab, index 0, until a tab index is stored.
     */
    private int tabIndex = 0;

    public void setStandings(ArrayList<StandingsModelView> standings)
    {
        this.mStandings = standings;
    }

    public ArrayList<StandingsModelView> getStandings()
    {
        return mStandings;
    }

    public ArrayList<ResultsMatchesOnDateModelView> getMatches()
    {
        return mMatches;
    }

    public void setMatches(ArrayList<ResultsMatchesOnDateModelView> matches)
    {
        this.mMatches = matches;
    }

    public ArrayList<MenuScoreResultModelView> getMenuElements()
    {
        return mMenuElements;
    }

    public void setMenuElements(ArrayList<MenuScoreResultModelView> menuElements)
    {
        this.mMenuElements = menuElements;
    }

    public int getCompetitionId()
    {
        return mCompetitionId;
    }

    public void setCompetitionId(int id)
    {
        mCompetitionId = id;
    }

    public void setTabIndex(int tabIndex)
    {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex()
    {
        return tabIndex;
    }

    public ScoresModelView getModelView()
    {
        return modelView;
    }

    public void setModelView(ScoresModelView modelView)
    {
        this.modelView = modelView;
    }
}
