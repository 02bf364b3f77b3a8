/*
 * Contract for the expected-lineups presenter: initialisation from a URL, handing over a response
 * string fetched for a URL, and a match click carrying ids, names, date and match status.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.view.expectedlineups.ExpectedViewModel;
import com.obvara.android.apps.view.expectedlineups.IExpectedLineupsView;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface IExpectedLineupsPresenter extends IMVPPresenter<ExpectedViewModel,IExpectedLineupsView> {


    public void init(String url);

    void onMatchRetrievedFromUrl(String url, String responseString);

    void onMatchClicked(String idMatch, String squadh, String squada, String nameh, String namea, String date, String matchStatus);
}
