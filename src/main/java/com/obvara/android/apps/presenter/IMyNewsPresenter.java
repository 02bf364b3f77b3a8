/*
 * Contract for the My News presenter: tab selection by position and label, creation callbacks for
 * the My News, generic and team views, team clicks, refresh and archive, plus the team used for
 * tracking.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelview.MyNewsTeamModelView;
import com.obvara.android.apps.view.mynews.IMyNewsView;
import com.obvara.android.apps.view.mynews.MyNewsViewModel;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface IMyNewsPresenter extends IMVPPresenter<MyNewsViewModel,IMyNewsView> {

    void onArchiveButtonClicked();

    void onNewTabSelected(int tabPosition, String tagLabel);
    void onMyNewsViewCreated();

    void onGenericViewCreated();

    void onSpecificTeamViewCreated();

    void onTabSelectedWhileLoadingData();

    void onTeamClicked(MyNewsTeamModelView team);

    MyNewsTeamModelView getTeamForTracking();

    void onRefreshRequested();


}
