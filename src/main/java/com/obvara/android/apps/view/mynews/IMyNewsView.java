/*
 * Declares what the My News screen offers its presenter. It switches between the generic, My News
 * and single-team styles and builds the tabs. It appends news items and a bottom advert, and shows
 * progress, empty and connection-error states. It can also open an archive entry or one team's
 * news.
 */
package com.obvara.android.apps.view.mynews;

import com.obvara.android.apps.model.modelview.MyNewsTeamModelView;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.presenter.IMyNewsPresenter;
import com.fennelia.android.mvp.view.IMVPView;

import java.util.ArrayList;
import java.util.List;

public interface IMyNewsView extends IMVPView<IMyNewsPresenter> {


    void setMyNewsStyle();

    void createNewsTabs(ArrayList<String> values);

    void setSpecificTeamStyle(MyNewsTeamModelView team);

    void showAlertDialogOnErrorConnection();

    void appendNewsList(List<NewsItemListModelView> newsItemModels);

    void loadBottomAdv(AdvModelView advModelViewEn);

    void openArchive(String s, String newsId);

    void openMyNewsForSpecificTeam(String teamId);

    /**
     * Shows a secondary list of teams under the given label; hideAdditionalList removes it.
     */
    void fillAdditionalList(String selectedLabel, List<MyNewsTeamModelView> myNewsTeamModelViewList);

    void hideAdditionalList();

    void showEmptyLayout();

    void hideProgress();

    void setGenericStyle(String genericTeamName, String genericLeagueName, int id);

    void cleanOldNews();

    void showProgress();

    void fillNewsTab(String tabLabel, String newsId);

    void hidetabs();
}
