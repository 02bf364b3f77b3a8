/*
 * Declares the presenter contract for a video detail view, taking close and play icon clicks plus
 * notices that an advert video is ready or has been left.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.view.media.IVideoDetailView;
import com.fennelia.android.mvp.presenter.IMVPPresenter;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

public interface IVideoDetailPresenter extends IMVPPresenter<IMVPViewModel, IVideoDetailView> {

    void onCloseViewIconClick();

    void onPlayVideoIconClick();
    void onAdvVideoReady();
    void onAdvVideoLeft();
}
