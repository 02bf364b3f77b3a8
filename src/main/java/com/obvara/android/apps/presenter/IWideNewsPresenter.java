/*
 * Declares the presenter contract for the wide news view, handling the live button click and a
 * request to open the detail of a given news item.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.view.widenews.IWideNewsView;
import com.obvara.android.apps.view.widenews.WideNewsViewModel;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface IWideNewsPresenter extends IMVPPresenter<WideNewsViewModel, IWideNewsView> {

    void onLiveButtonClick();

    void onDetailRequested(NewsItemListModelView newsItem);
}
