/*
 * Contract for the My News configuration presenter: stepping with next, previous and skip,
 * toggling favourite teams and sports by id with a checked flag, reordering and confirming
 * categories, and setting first-launch and edit modes.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelview.SportCategoryModelView;
import com.obvara.android.apps.view.mynews.IMyNewsConfView;
import com.obvara.android.apps.view.mynews.MyNewsConfViewModel;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

import java.util.ArrayList;

public interface IMyNewsConfPresenter extends IMVPPresenter<MyNewsConfViewModel,IMyNewsConfView> {


    void onNextButtonClick();

    void onPrevButtonClick();

    void onSkipButtonClick();

    void onFavouriteTeamSelected(String id, boolean checked);

    void onFavouriteSportSelected(String id, boolean checked);

    void onCategoryOrderConfirmed();

    void onBackPressedAndNoFragment();

    void setFirstLaunch(boolean isFirstLaunch);

    void onCategoryOrderChanged(ArrayList<SportCategoryModelView> categories);

    void setEdit(boolean isEdit);
}
