/*
 * Callbacks the home view makes on its presenter for menu entries, news, matches, live, search,
 * refresh, tutorial and URL entries; HomePresenter implements each of them.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.view.home.HomeViewModel;
import com.obvara.android.apps.view.home.IHomeView;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface IHomePresenter extends IMVPPresenter<HomeViewModel, IHomeView> {


    void onFullscreenNewsClick();

    void onMenuItemScoresClicked();

    void onRefreshRequest();

    void onMyNewsClicked();

    /**
     * HomePresenter passes the six strings unchanged to the match presenter it creates.
     */
    void onMatchClicked(String idMatch, String squad1, String squad2, String nameh, String namea, String date);

    void onMenuItemCategoryClicked(String category);

    void onSearchConfirmed(String query);

    void onMenuItemVideoClicked(String category);

    void onMenuItemPhotoClicked(String category);

    void onMenuItemLiveClicked();

    void onLiveButtonClicked();

    void onTutorialDismissed();

    void onGenericEntryWithUrlClicked(String url);


    void onEntryWithExternalUrlClicked(String externalUrl);

}
