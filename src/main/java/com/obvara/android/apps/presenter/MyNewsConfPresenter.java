/*
 * Runs a three-step setup flow in which the user picks favourite sports, then teams, then orders
 * the resulting categories, with the current step and all lists held in the view model. Each step
 * loads data from the model manager into the view model and queues a keyed view event through
 * addViewEvent that fills the matching list and refreshes the footer. Selection callbacks update
 * both the view model entries and the model manager. After the order is confirmed,
 * lastStepConfirmed chooses between going home, posting an update event and finishing, or opening
 * the news screen, based on the firstLaunch and edit flags.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.eventbus.UpdateMyNewsFromConfigurationEvent;
import com.obvara.android.apps.model.modelmanager.MyNewsConfModelManager;
import com.obvara.android.apps.model.modelview.FavouriteSportOrTeamModelView;
import com.obvara.android.apps.model.modelview.FavouriteTeamGroupModelView;
import com.obvara.android.apps.model.modelview.FavouriteTeamModelView;
import com.obvara.android.apps.model.modelview.SportCategoryModelView;
import com.obvara.android.apps.view.mynews.IMyNewsConfView;
import com.obvara.android.apps.view.mynews.MyNewsConfViewModel;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class MyNewsConfPresenter extends AMVPPresenter<MyNewsConfViewModel, IMyNewsConfView> implements IMyNewsConfPresenter {
    /**
     * Keys passed to addViewEvent, one per kind of queued view update.
     */
    private static final String KEYVIEW_FILL_FAVORITE_SPORT_LIST = "KEYVIEW_FILL_FAVORITE_SPORT_LIST";
    private static final String KEYVIEW_FILL_FAVORITE_SOCCER_TEAM_LIST = "KEYVIEW_FILL_FAVORITE_SOCCER_TEAM_LIST";
    private static final String KEYVIEW_FILL_ORDER_SPORT_LIST = "KEYVIEW_FILL_ORDER_SPORT_LIST";
    private static final String KEYVIEW_GO_TO_PREVIUS_STEP = "KEYVIEW_GO_TO_PREVIUS_STEP";
    private static final String KEYVIEW_GO_TO_MY_NEWS = "KEYVIEW_GO_TO_MY_NEWS";
    private static final String KEYVIEW_GO_HOME = "KEYVIEW_GO_HOME";
    private static final String KEYVIEW_SKIP = "KEYVIEW_SKIP";
    private static final String KEYVIEW_CONFIRM_AND_FINISH = "KEYVIEW_CONFIRM_AND_FINISH";
    /**
     * Created in onCreate and destroyed in onDestroy, so any step or callback used outside that
     * span would hit a null manager.
     */
    private MyNewsConfModelManager mMyNewsConfModelManager;
    /**
     * Read only in lastStepConfirmed, and only when firstLaunch is false: with a selection set,
     * true posts an update event and finishes instead of opening the news screen.
     */
    private boolean edit;
    /**
     * Takes precedence over every other branch in lastStepConfirmed, sending the user home
     * whatever was selected.
     */
    private boolean firstLaunch;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before onViewCreated, because showViewStep reads from it straight away.
        this.mMyNewsConfModelManager = new MyNewsConfModelManager();
        setViewModel(new MyNewsConfViewModel());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mMyNewsConfModelManager.destroy();
    }

    @Override
    public void onViewCreated(IMyNewsConfView iMyNewsConfView) {
        super.onViewCreated(iMyNewsConfView);
        // Renders whatever step the view model currently holds, setting footer labels and loading
        // that step's list.
        showViewStep();
    }

    @Override
    public void onViewReady(IMyNewsConfView iMyNewsConfView) {
        super.onViewReady(iMyNewsConfView);
    }

    @Override
    public void onNextButtonClick() {
        // Step 2 is the last one, so Next there asks the view to confirm and finish instead of
        // advancing; from step 0 it moves to step 1 and shows the team list.
        if (getViewModel().getCurrentStep() == 2) {
            saveConfigurationAndFinishView();
        } else {
            getViewModel().incrementStep();
            showViewStep();
        }
    }

    @Override
    public void onPrevButtonClick() {
        // The step is decremented at once, but the switch below reads it only when the event runs;
        // steps outside 0 to 2 match no case, so nothing happens. Lists are not reloaded here,
        // because the view's goBack is relied on to return to the earlier screen.
        getViewModel().decrementStep();
        addViewEvent(KEYVIEW_GO_TO_PREVIUS_STEP, new Runnable() {
            @Override
            public void run() {

                switch (getViewModel().getCurrentStep()) {
                    case 0:
                        // Step 0 passes -1 instead of a string resource for the back label, as
                        // showViewStep does.
                        getViewModel().setResBackButtonText(-1);
                        getViewModel().setResNextButtonText(R.string.my_news_next);
                        getView().goBack();
                        getView().updateFooter();
                        break;
                    case 1:
                        getViewModel().setResBackButtonText(R.string.my_news_back);
                        getViewModel().setResNextButtonText(R.string.my_news_next);
                        getView().goBack();
                        getView().updateFooter();
                        break;
                    case 2:
                        getViewModel().setResBackButtonText(R.string.my_news_back);
                        getViewModel().setResNextButtonText(R.string.my_news_confirm);
                        getView().goBack();
                        getView().updateFooter();
                        break;
                }
            }
        });

    }

    @Override
    public void onSkipButtonClick() {
        addViewEvent(KEYVIEW_SKIP, new Runnable() {
            @Override
            public void run() {
                // The view may be detached by the time a queued event runs, so every view call
                // here is guarded.
                if (getView() != null) {
                    getView().finishView();
                }
            }
        });
    }

    private void showViewStep() {
        // Labels here must stay in step with the ones set in onPrevButtonClick, which repeats them
        // when moving back.
        switch (getViewModel().getCurrentStep()) {
            case 0:
                getViewModel().setResBackButtonText(-1);
                getViewModel().setResNextButtonText(R.string.my_news_next);
                showFavoriteSportView();
                break;
            case 1:
                getViewModel().setResBackButtonText(R.string.my_news_back);
                getViewModel().setResNextButtonText(R.string.my_news_next);
                showFavoriteTeamView();
                break;
            case 2:
                getViewModel().setResBackButtonText(R.string.my_news_back);
                getViewModel().setResNextButtonText(R.string.my_news_confirm);
                showOrderedSportListView();
                break;
        }

    }

    private void showFavoriteTeamView() {
        // The team groups are stored first so that onFavouriteTeamSelected can later search them.
        ArrayList<FavouriteTeamGroupModelView> favouriteTeamGroupModelViews = mMyNewsConfModelManager.getFavouriteTeams();
        getViewModel().setFavouriteTeams(favouriteTeamGroupModelViews);
        ArrayList<FavouriteSportOrTeamModelView> favoriteSports = mMyNewsConfModelManager.getFavoriteSports();
        // Every team in every group is appended to the sports list as a combined entry that keeps
        // its checked state and id. The ordering step is built from this combined list, so teams
        // show up there next to sports.
        for (int i = 0; i < favouriteTeamGroupModelViews.size(); i++) {
            for (FavouriteTeamModelView item : favouriteTeamGroupModelViews.get(i).getItems()) {
                favoriteSports.add(new FavouriteSportOrTeamModelView(item.getName(), item.isChecked(), item.getLogoUrl(), item.getId()));
            }
        }
        getViewModel().setFavouriteSports(favoriteSports);
        addViewEvent(KEYVIEW_FILL_FAVORITE_SOCCER_TEAM_LIST, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillFavoriteSoccerTeamList(getViewModel().getFavouriteTeams());
                    getView().updateFooter();
                }
            }
        });
    }

    /**
     * it has to show up the list of favorite sport
     */
    private void showFavoriteSportView() {
        // Replaces the view model's sports list, so going back to step 0 and forward again
        // rebuilds the combined list from the manager.
        final ArrayList<FavouriteSportOrTeamModelView> favouriteSports = mMyNewsConfModelManager.getFavoriteSports();
        getViewModel().setFavouriteSports(favouriteSports);
        addViewEvent(KEYVIEW_FILL_FAVORITE_SPORT_LIST, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillFavoriteSportList(getViewModel().getFavouriteSports());
                    getView().updateFooter();
                }
            }
        });
    }

    /***
     * it has to show up the list of ordered sport
     */
    private void showOrderedSportListView() {
        // The order step is built from the view model's favourite sports, which after step 1 also
        // hold the team entries. Each takes its place in the list as its position, so the order
        // shown is the one stored also when nothing is dragged.
        onCategoryOrderChanged(mMyNewsConfModelManager.getOrderedSportCategories(getViewModel().getFavouriteSports()));
        addViewEvent(KEYVIEW_FILL_ORDER_SPORT_LIST, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillOrderSportList(getViewModel().getOrderedSports());
                    getView().updateFooter();
                }
            }
        });
    }

    /**
     * this is the callback called when a favourite sport has been selected, so the state has to change to maintain coherency
     */
    @Override
    public void onFavouriteSportSelected(String idSport, boolean checked) {
        // Matches by id against the combined list and updates every matching entry, not just the
        // first; the manager is updated even when the view model has no list.
        if (getViewModel() != null && getViewModel().getFavouriteSports() != null) {
            for (FavouriteSportOrTeamModelView favouriteSport : getViewModel().getFavouriteSports()) {
                if (favouriteSport.getSportId().equals(idSport)) {
                    favouriteSport.setSelected(checked);
                }
            }
        }
        mMyNewsConfModelManager.setFavouriteSportOrTeam(idSport, checked);
    }

    /**
     * this is the callback called when a favourite sport team has been selected, so the state has to change to maintain coherency
     */
    @Override
    public void onFavouriteTeamSelected(String idSoccerTeam, boolean checked) {
        // Team ids can be found in the sports list because step 1 added the teams to it.
        if (getViewModel() != null && getViewModel().getFavouriteSports() != null) {
            for (FavouriteSportOrTeamModelView favoriteSport : getViewModel().getFavouriteSports()) {
                if (favoriteSport.getSportId().equals(idSoccerTeam)) {
                    favoriteSport.setSelected(checked);
                }
            }
        }
        mMyNewsConfModelManager.setFavouriteTeam(idSoccerTeam, checked);
        // Only one favourite team is kept: checking a team stores it, and unchecking any matching
        // team clears it. This list is set only in step 1, so the callback assumes that step has
        // run.
        ArrayList<FavouriteTeamGroupModelView> listFavouriteTeams = getViewModel().getFavouriteTeams();
        for (FavouriteTeamGroupModelView favouriteTeam : listFavouriteTeams) for (FavouriteTeamModelView team : favouriteTeam.getItems()) {
            if (team.getId().equals(idSoccerTeam)) if (checked) {
                getViewModel().setFavouriteTeam(team);
            } else {
                getViewModel().setFavouriteTeam(null);
            }
        }
        // The team is also recorded through the generic sport-or-team setter, so it counts in both
        // of the manager's records.
        mMyNewsConfModelManager.setFavouriteSportOrTeam(idSoccerTeam, checked);

    }

    /**
     * this is the callback called when the order has been confirmed, so it sets the sport's order and goes to the last step
     */
    @Override
    public void onCategoryOrderConfirmed() {
        // The order is saved before the flow decides where to go next.
        mMyNewsConfModelManager.setCategoryOrder(getViewModel().getOrderedSports());
        lastStepConfirmed();
    }

    /**
     * A configuration exists if a favourite team is set or any entry in the combined sports and
     * teams list is selected.
     */
    private boolean isThereAnyConfigurationSet() {
        if (getViewModel().getFavouriteTeam() != null) {
            return true;
        }
        ArrayList<FavouriteSportOrTeamModelView> favouriteSports = getViewModel().getFavouriteSports();
        for (FavouriteSportOrTeamModelView favoriteSelected : favouriteSports) {
            if (favoriteSelected.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Insertion order keeps the user's category order, keyed by category id; if orderedSports is
     * null the map comes back empty.
     */
    private LinkedHashMap<String, String> getMyNewsItemsSelected() {
        LinkedHashMap<String, String> myNewsItemsSelected = new LinkedHashMap<>();
        ArrayList<SportCategoryModelView> orderedSports = getViewModel().getOrderedSports();
        if (orderedSports != null)
            for (SportCategoryModelView category : orderedSports) {
                myNewsItemsSelected.put(category.getCategoryID(), category.getName());
            }
        return myNewsItemsSelected;
    }

    /**
     * this creates the MyNews presenter and returns its ID
     */
    private String retrieveMyNewsInfoAndPresenterId() {
        // The map is built when this runs, so it reflects the order at that moment.
        String presenterID = ExternalPresenterManager.createMyNewsPresenter(getMyNewsItemsSelected(), 1);
        return presenterID;
    }

    /**
     * this is the callback called when the configuration process ended(went to the last step), and the flow is based on the configuration
     */
    public void lastStepConfirmed() {
        // With a selection and edit set, the change is broadcast and the view finishes through the
        // skip path; with a selection but no edit, the news screen opens; with nothing selected,
        // the user goes home.
        if (firstLaunch) {
            goToHome();
        } else if (isThereAnyConfigurationSet()) {
            if (edit) {
                /**
                 * I have to notify that news configuration has changed
                 */
                UpdateMyNewsFromConfigurationEvent updateEvent = new UpdateMyNewsFromConfigurationEvent(getMyNewsItemsSelected());
                EventBus.getDefault().post(updateEvent);
                onSkipButtonClick();
            } else {
                /**
                 * I have to configure the My News fragment
                 */
                goToMyNews();
            }
        } else {
            goToHome();
        }
    }

    /***
     * this is the callback called when sport's order is changed
     */
    @Override
    public void onCategoryOrderChanged(ArrayList<SportCategoryModelView> newOrder) {
        // Positions are rewritten as list indexes, for example a drag from [A, B, C] to [C, A, B]
        // gives C=0, A=1, B=2, and the same list object is stored.
        for (int i = 0; i < newOrder.size(); i++) {
            newOrder.get(i).setPosition(i);
        }
        getViewModel().setOrderedSports(newOrder);
    }


    @Override
    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    @Override
    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    @Override
    public void onBackPressedAndNoFragment() {
        // A system back with no fragment left acts like Skip and finishes the view without
        // reaching lastStepConfirmed.
        onSkipButtonClick();
    }

    private void goToMyNews() {
        addViewEvent(KEYVIEW_GO_TO_MY_NEWS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // The news presenter is created only when this event runs, so the id passed to
                    // the view reflects the categories at that time.
                    getView().goToMyNews(retrieveMyNewsInfoAndPresenterId());
                }
            }
        });
    }

    private void goToHome() {
        addViewEvent(KEYVIEW_GO_HOME, new Runnable() {
            @Override
            public void run() {
                getView().goHome();
            }
        });
    }

    private void saveConfigurationAndFinishView() {
        addViewEvent(KEYVIEW_CONFIRM_AND_FINISH, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // The view handles the confirmation; this presenter's lastStepConfirmed runs
                    // only through onCategoryOrderConfirmed.
                    getView().confirmAndFinish();
                }
            }
        });
    }
}
