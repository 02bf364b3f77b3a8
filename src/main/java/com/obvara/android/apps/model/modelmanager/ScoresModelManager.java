/*
 * Loads league standings and per-matchday scores, and builds the sports and competitions menu.
 * Each load method wraps a network job from NetworkProvider in a listener, then submits it to the
 * shared primary jobs manager under this manager's mJobsManagerID. Results reach the caller only
 * through the GenericModelManagerCallback, as onSuccess with parsed model views or onFail with the
 * job error. The menu method instead works synchronously on the menu already held by MenuProvider.
 */
package com.obvara.android.apps.model.modelmanager;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.model.ScoresStandingsParser;
import com.obvara.android.apps.model.modelview.MenuScoreResultCompetitionModelView;
import com.obvara.android.apps.model.modelview.MenuScoreResultModelView;
import com.obvara.android.apps.model.modelview.ScoresModelView;
import com.obvara.android.apps.model.modelview.StandingTeamModelView;
import com.obvara.android.apps.model.modelview.StandingsModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.menu.Menu;
import com.obvara.android.apps.model.network.menu.MenuItem;
import com.obvara.android.apps.model.network.menu.SubMenu;
import com.obvara.android.apps.model.network.menu.SubMenuDetail;
import com.obvara.android.apps.model.network.scores.ScoreHeader;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.model.provider.MenuProvider;
import com.obvara.android.apps.util.Logger;
import com.fennelia.jobsmanager.core.request.SingleJobRequest;
import com.fennelia.jobsmanager.core.request.SingleJobRequestBuilder;
import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

import java.util.ArrayList;
import java.util.List;

public class ScoresModelManager extends BaseModelManager {

    public ScoresModelManager() {
    }

    /**
     * Returns at once. The parsed, colour-decorated standings arrive later through
     * callback.onSuccess, and a network or job failure arrives through callback.onFail.
     */
    public void loadStandings(String standingUrl, final GenericModelManagerCallback<ArrayList<StandingsModelView>> callback) {
        //STEP 1 create job
        final IJob<ScoreHeader> job = NetworkProvider.getInstance().getStanding(standingUrl);

        //STEP 2 create job request
        final IJobExecutionListener<ScoreHeader> listener = new IJobExecutionListener<ScoreHeader>() {

            @Override
            public void onSuccess(ScoreHeader scoreHeader) {
                // The header is turned into standings first, and then coloured. Colouring happens
                // before the callback, so callers always receive teams with their colours already
                // set. The colour list is looked up by the competition id inside the header, so
                // the header's competition must be present.
                ArrayList<StandingsModelView> standings = ScoresStandingsParser.generateStandings(scoreHeader);
                List<String> colors = ConfigProvider.getStandingColorsByCompetitionId(scoreHeader.getCompetition().getCompetitionId());
                decorateTeamsWithColor(standings, colors);
                callback.onSuccess(standings);
            }

            @Override
            public void onError(JobExecutionError jobExecutionError) {
                Logger.d(jobExecutionError);
                callback.onFail(jobExecutionError);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }

        };
        SingleJobRequest request = SingleJobRequestBuilder
                .setJob(job)
                .build(listener);

        //STEP 3: submit request
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, request);
    }

    /**
     * Colours each team by its table position, which is 1-based: position p takes colors[p - 1].
     * For example, with four colours, position "3" gets colors.get(2), while position "5" fails
     * the check because 4 < 4 is false, so its colour is left unchanged. A null colour list leaves
     * every team untouched. Groups with null team lists and teams with a null position are
     * skipped.
     */
    private void decorateTeamsWithColor(ArrayList<StandingsModelView> standings, List<String> colors) {
        if (colors != null) {
            for (StandingsModelView standingsModelView : standings) {
                if (standingsModelView.getTeams() != null) {
                    for (int i = 0; i < standingsModelView.getTeams().size(); i++) {
                        //Lo standing team contiene la posizione del team di cui stiamo impostando il colore
                        StandingTeamModelView standing = standingsModelView.getTeams().get(i);
                        // The position is stored as a string and parsed twice. A value that is not
                        // an integer string throws NumberFormatException, which aborts the whole
                        // decoration.
                        if (standing.getPosition() != null && Integer.parseInt(standing.getPosition()) - 1 < colors.size()) {
                            standing.setColor(colors.get(Integer.parseInt(standing.getPosition()) - 1));
                        }
                    }
                }
            }
        }
    }

    /**
     * A positive matchDay selects the matchday endpoint and passes the number as a string, so 7
     * becomes "7". Zero or a negative value asks for the default scores at scoresUrl. In both
     * cases the parsed ScoresModelView is delivered through the callback.
     */
    public void loadScoresByMatchDay(String scoresUrl, int matchDay, final GenericModelManagerCallback<ScoresModelView> callback) {
        //STEP 1 create job
        final IJob<ScoreHeader> job;
        if (matchDay > 0) {
            job = NetworkProvider.getInstance().getScoresByMatchDay(scoresUrl, String.valueOf(matchDay));
        } else {
            job = NetworkProvider.getInstance().getScores(scoresUrl);
        }

        //STEP 2 create job request
        final IJobExecutionListener<ScoreHeader> listener = new IJobExecutionListener<ScoreHeader>() {

            @Override
            public void onSuccess(ScoreHeader scoreHeader) {
                ScoresModelView scoresModelView = ScoresStandingsParser.generateScores(scoreHeader);
                callback.onSuccess(scoresModelView);
            }

            @Override
            public void onError(JobExecutionError jobExecutionError) {
                Logger.d(jobExecutionError);
                callback.onFail(jobExecutionError);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        };

        SingleJobRequest request = SingleJobRequestBuilder
                .setJob(job)
                .build(listener);

        //STEP 3: submit request
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, request);
    }

    /**
     * Metodo che genera il menu delle competizioni, raggruppate per sport.
     */
    public ArrayList<MenuScoreResultModelView> getMenuForCompetitions() {
        // Reads the menu already loaded into MenuProvider, which SplashScreenModelManager.startup
        // fills through MenuProvider.initMenu. The menu itself is dereferenced without a null
        // check, so it must have been loaded first. A null item list yields an empty result.
        ArrayList<MenuScoreResultModelView> menuScoreResultModelViews = new ArrayList<MenuScoreResultModelView>();
        Menu menu = MenuProvider.getMenu();
        List<MenuItem> menuItems = menu.getMenuItems();
        if (menuItems != null) {
            for (MenuItem menuItem : menuItems) {
                // Only items whose type equals "Menu" exactly, case-sensitive, are used, and only
                // when they have submenus. Every submenu becomes one entry, even when it has no
                // details, in which case its competitions list stays empty.
                if (menuItem.getType() != null && menuItem.getType().equals("Menu") && menuItem.getSubMenus() != null) {
                    for (SubMenu subMenu : menuItem.getSubMenus()) {
                        MenuScoreResultModelView menuScoreResultModelView = new MenuScoreResultModelView();
                        menuScoreResultModelView.setIconName(subMenu.getIconType());
                        menuScoreResultModelView.setSportLabel(subMenu.getLabel());
                        List<MenuScoreResultCompetitionModelView> competitions = new ArrayList<MenuScoreResultCompetitionModelView>();
                        menuScoreResultModelView.setCompetitions(competitions);
                        if (subMenu.getSubMenuDetails() != null) {
                            for (SubMenuDetail subMenuDetail : subMenu.getSubMenuDetails()) {
                                // A missing competition id is stored as -1, so callers can tell
                                // "no id" apart from a real one.
                                int competitionId = -1;
                                if (subMenuDetail.getIdCompetition() != null) {
                                    competitionId = subMenuDetail.getIdCompetition().intValue();
                                }
                                competitions.add(new MenuScoreResultCompetitionModelView(subMenuDetail.getLabel(),
                                        competitionId,
                                        subMenuDetail.getCategoryId(),
                                        subMenuDetail.resultInWebViewSection(),
                                        subMenuDetail.getUrlScores(),
                                        subMenuDetail.getUrlStanding()));
                            }
                        }
                        menuScoreResultModelViews.add(menuScoreResultModelView);
                    }
                }
            }
        }
        return menuScoreResultModelViews;
    }

}
