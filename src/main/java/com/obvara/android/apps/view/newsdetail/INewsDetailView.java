/*
 * Contract the news detail screen offers its presenter: showing a comment count, filling two ad
 * slots, loading or reloading a page, and opening the sharing or login screen.
 */
package com.obvara.android.apps.view.newsdetail;

import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.presenter.INewsDetailPresenter;
import com.fennelia.android.mvp.view.IMVPView;

public interface INewsDetailView extends IMVPView<INewsDetailPresenter> {

    void setCommentNumber(String number);

    void loadAdvertising(AdvModelView top, AdvModelView bottom);

    void loadUrl(String url);

    void reloadUrl(String url);

    void openSharingView(String url);

    void openLoginView();
}
