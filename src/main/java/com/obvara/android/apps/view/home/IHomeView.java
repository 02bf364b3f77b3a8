/*
 * Lists the calls the presenter makes on the home screen: fill its sections, show or hide progress
 * and dialogs, toggle the drawer and open other screens; HomeActivity implements it.
 */
package com.obvara.android.apps.view.home;

import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.presenter.IHomePresenter;
import com.fennelia.android.mvp.view.IMVPView;

public interface IHomeView extends IMVPView<IHomePresenter> {
  /**
   * Takes no list; the implementation reads it from the view model.
   */
  void fillLiveMatchList();

  void loadAdvertising(AdvModelView advModelView);

  void fillMenu();

  void openScores(String eventId);

  void openMyNewsConfigView();

  void toggleMenuDrawer();

  void fillNewsList(String viewName);

  void showWideNews(String viewName);

  void showProgress();

  void hideProgress();

  void openMatchDetail(String matchId);

  void openMyNews(String categoryId);

  void openMyNewsForSearch(String qId);

  void openArchive(String dayString, String imagePath);

  /**
   * Show the Tutorial Dialog Fragment.
   */
  void showTutorial();

  /**
   * Show alert dialog on error connections
   */
  void showAlertDialogOnErrorConnection();
}
