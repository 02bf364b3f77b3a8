/*
 * Holds the state of a stepped configuration flow, shared between calls through plain accessors.
 * The step counter moves one at a time and stays within 0 to MAX_STEP_COUNT. Label resource ids
 * are kept for the back and next buttons. It also keeps the ordered sports, favourite team groups,
 * favourite sports and a single favourite team, storing every list by reference.
 */
package com.obvara.android.apps.view.mynews;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.FavouriteSportOrTeamModelView;
import com.obvara.android.apps.model.modelview.FavouriteTeamGroupModelView;
import com.obvara.android.apps.model.modelview.FavouriteTeamModelView;
import com.obvara.android.apps.model.modelview.SportCategoryModelView;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

import java.util.ArrayList;

public class MyNewsConfViewModel implements IMVPViewModel {
    /**
     * Upper bound for currentStep; since the count starts at 0, the step only takes the values 0,
     * 1 and 2.
     */
    private final int MAX_STEP_COUNT = 2;
    private ArrayList<SportCategoryModelView> orderedSports;
    private ArrayList<FavouriteTeamGroupModelView> mFavouriteTeams;
    private ArrayList<FavouriteSportOrTeamModelView> mFavouriteSport;
    private FavouriteTeamModelView favouriteTeam;
    private int currentStep = 0;
    /**
     * Starts at -1, which is not a valid Android resource id, so the back button has no label
     * until setResBackButtonText is called.
     */
    private int mResBackButtonText = -1;
    private int mResNextButtonText = R.string.my_news_next;

    public int getCurrentStep() {
        return currentStep;
    }

    /**
     * Advances one step but stops at MAX_STEP_COUNT: calling it at step 2 leaves the step at 2, so
     * extra calls do nothing.
     */
    public void incrementStep() {
        if (currentStep < MAX_STEP_COUNT) {
            currentStep++;
        }
    }

    /**
     * Steps back one but never below 0, so calling it at the first step is harmless.
     */
    public void decrementStep() {
        if (currentStep > 0) {
            currentStep--;
        }
    }

    public int getResBackButtonText() {
        return mResBackButtonText;
    }

    public int getResNextButtonText() {
        return mResNextButtonText;
    }


    public void setResBackButtonText(int resBackButtonText) {
        this.mResBackButtonText = resBackButtonText;
    }

    public void setResNextButtonText(int resNextButtonText) {
        this.mResNextButtonText = resNextButtonText;
    }

    public ArrayList<SportCategoryModelView> getOrderedSports() {
        return orderedSports;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible through getOrderedSports.
     */
    public void setOrderedSports(ArrayList<SportCategoryModelView> orderedSports) {
        this.orderedSports = orderedSports;
    }

    public ArrayList<FavouriteTeamGroupModelView> getFavouriteTeams() {
        return mFavouriteTeams;
    }

    public void setFavouriteTeams(ArrayList<FavouriteTeamGroupModelView> favouriteTeams) {
        this.mFavouriteTeams = favouriteTeams;
    }

    public ArrayList<FavouriteSportOrTeamModelView> getFavouriteSports() {
        return mFavouriteSport;
    }

    public void setFavouriteSports(ArrayList<FavouriteSportOrTeamModelView> favouriteSport) {
        this.mFavouriteSport = favouriteSport;
    }

    public FavouriteTeamModelView getFavouriteTeam() {
        return favouriteTeam;
    }

    public void setFavouriteTeam(FavouriteTeamModelView favouriteTeam) {
        this.favouriteTeam = favouriteTeam;
    }
}
