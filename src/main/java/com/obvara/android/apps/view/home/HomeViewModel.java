/*
 * Holds the home screen's state shared by the presenter and HomeActivity: the live match list the
 * activity builds its strip from, the news list, and a flag recording whether the live divider has
 * already been added.
 */
package com.obvara.android.apps.view.home;

import com.obvara.android.apps.model.modelview.LiveMatchModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel implements IMVPViewModel {

  private ArrayList<LiveMatchModelView> liveMatchModelViewList;

  private List<NewsItemListModelView> newsList;

  /**
   * Starts false; HomeActivity sets it after adding the divider decoration so the decoration is
   * added once.
   */
  private boolean liveDividerAdded = false;

  public boolean isLiveDividerAdded() {
    return liveDividerAdded;
  }

  public void setLiveDividerAdded(boolean liveDividerAdded) {
    this.liveDividerAdded = liveDividerAdded;
  }

  public ArrayList<LiveMatchModelView> getLiveMatchModelViewList() {
    return liveMatchModelViewList;
  }

  public void setLiveMatchModelViewList(ArrayList<LiveMatchModelView> liveMatchModelViewList) {
    this.liveMatchModelViewList = liveMatchModelViewList;
  }

  public void setNewsList(List<NewsItemListModelView> newsList) {
    this.newsList = newsList;
  }

  public List<NewsItemListModelView> getNewsList() {
    return newsList;
  }
}
