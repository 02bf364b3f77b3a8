/*
 * Contract for the news detail presenter: reloading the URL, sharing, and handling a URL
 * intercepted in the webview.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.view.newsdetail.INewsDetailView;
import com.obvara.android.apps.view.newsdetail.NewsDetailViewModel;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface INewsDetailPresenter extends IMVPPresenter<NewsDetailViewModel,INewsDetailView>{


    void onReloadUrl();

    void onShareButtonClick();

    void onWebviewUrlIntercepted(String url);
}
