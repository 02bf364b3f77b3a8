/*
 * Contract the news presenter uses to drive its screen. It covers replacing or appending list
 * items, toggling pagination, and opening detail, lineup, login, sharing or link screens, mostly
 * identified by a presenter id. It also signals the start and end of search and archive loading,
 * sets a dark or light style, and shows a connection error. NewsFragment implements it.
 */
package com.obvara.android.apps.view.news;

import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.presenter.INewsPresenter;
import com.fennelia.android.mvp.view.IMVPView;

import java.util.List;

public interface INewsView extends IMVPView<INewsPresenter> {

    void fillNewsList(List<NewsItemListModelView> newsList);

    /**
     * The fragment falls back to a full fill when nothing is shown yet.
     */
    void appendNewsList(List<NewsItemListModelView> newsList);

    void enablePagination(boolean enable);

    void showScoresStandingsView(String presenterId);

    void showLineup(String competitionId, String label);

    void showMyNews();

    void showNewsDetail(String presenterId);

    void showPhoto(String presenterId);

    void showVideo(String presenterId);

    void openMyNews(String presenterId);

    void openMyNewsConfigView();

    void onSearchStarted();

    void onSearchEnded();

    void onArchiveLoadStarted();

    void onArchiveLoadFinished();

    void openGenericUrl(String authorLink);

    void openLoginView();

    void openSharingView(String authorName);

    void setDarkStyle(boolean isOnBoardedUser);

    void showAlertDialogOnErrorConnection();
}
