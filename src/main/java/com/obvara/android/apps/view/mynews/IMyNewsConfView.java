/*
 * Declares what the My News settings screen offers its presenter. It fills the favourite team,
 * favourite sport and sport order lists and refreshes the footer. It can leave by confirming,
 * finishing, going back, going home or opening My News with a string.
 */
package com.obvara.android.apps.view.mynews;

import com.obvara.android.apps.model.modelview.FavouriteSportOrTeamModelView;
import com.obvara.android.apps.model.modelview.FavouriteTeamGroupModelView;
import com.obvara.android.apps.model.modelview.SportCategoryModelView;
import com.obvara.android.apps.presenter.IMyNewsConfPresenter;
import com.fennelia.android.mvp.view.IMVPView;

import java.util.ArrayList;

public interface IMyNewsConfView extends IMVPView<IMyNewsConfPresenter> {
    void fillFavoriteSoccerTeamList(ArrayList<FavouriteTeamGroupModelView> viewModel);

    void fillFavoriteSportList(ArrayList<FavouriteSportOrTeamModelView> viewModel);

    void fillOrderSportList(ArrayList<SportCategoryModelView> viewModel);

    void updateFooter();

    void confirmAndFinish();

    void finishView();

    void goBack();

    void goHome();

    void goToMyNews(String s);
}
