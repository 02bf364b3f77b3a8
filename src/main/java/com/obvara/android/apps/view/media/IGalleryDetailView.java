/*
 * Calls a gallery presenter makes on its screen: deliver the loaded detail or a failure, update
 * the page counter, supply top and bottom ads, toggle progress and record a view.
 */
package com.obvara.android.apps.view.media;

import com.obvara.android.apps.model.modelview.GalleryDetailModelView;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.presenter.IGalleryDetailPresenter;
import com.fennelia.android.mvp.view.IMVPView;

public interface IGalleryDetailView extends IMVPView<IGalleryDetailPresenter>
{
    void onDetailLoaded( GalleryDetailModelView detail );
    void onDetailLoadFailed( Throwable e );
    void setCurrentPageIndicator( int index, int total );
    void loadAdvertising(AdvModelView top, AdvModelView bottom );
    void showProgress();
    void hideProgress();
    void trackView();
}
