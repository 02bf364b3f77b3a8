/*
 * The contract the wide-news presenter uses to say that news or live-match data is ready, and to
 * have the view open an item as an article, gallery, video or plain URL.
 */
package com.obvara.android.apps.view.widenews;

import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.presenter.IWideNewsPresenter;
import com.fennelia.android.mvp.view.IMVPView;

public interface IWideNewsView extends IMVPView<IWideNewsPresenter> {

    void onLiveNewsDataAvailable();

    void fillLiveMatchList();

    void showNewsDetail(NewsModelView newsModelView);

    void showPhoto(NewsModelView newsModelView);

    void showVideo(NewsModelView newsModelView);

    void openGenericUrl(String url);
}
