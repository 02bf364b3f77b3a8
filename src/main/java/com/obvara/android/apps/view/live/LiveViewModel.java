/*
 * Holds which live tab opens first and a list of match model views; LiveActivity reads the tab
 * index when building its fragment.
 */
package com.obvara.android.apps.view.live;

import com.obvara.android.apps.model.modelview.LiveMatchesModelView;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

import java.util.ArrayList;

public class LiveViewModel implements IMVPViewModel {

  public static final int TAB_LIVE_CURRENT = 0;
  public static final int TAB_LIVE_ALL = 1;
  /**
   * Starts at 0, which equals TAB_LIVE_CURRENT, until setTabToShow is called.
   */
  private int tabToShow;

  private ArrayList<LiveMatchesModelView> modelView;

  public int getTabToShow() {

    return tabToShow;
  }

  public void setTabToShow(int tabToShow) {

    this.tabToShow = tabToShow;
  }

  public ArrayList<LiveMatchesModelView> getModelView() {

    return modelView;
  }

  public void setModelView(ArrayList<LiveMatchesModelView> modelView) {

    this.modelView = modelView;
  }
}
