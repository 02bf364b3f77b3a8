/*
 * Calls into the expected-lineups screen: show the grouped match list, show one match's detail,
 * and show or hide the loading indicator.
 */
package com.obvara.android.apps.view.expectedlineups;

import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.MatchesWithExpectedLineupsGroudByDayModelView;
import com.obvara.android.apps.presenter.IExpectedLineupsPresenter;
import com.fennelia.android.mvp.view.IMVPView;

public interface IExpectedLineupsView extends IMVPView<IExpectedLineupsPresenter> {

  void fillMatchesList(MatchesWithExpectedLineupsGroudByDayModelView response);

  void fillMatchInfo(MatchDetailModelView response);

  void showProgress();

  void hideProgress();
}
