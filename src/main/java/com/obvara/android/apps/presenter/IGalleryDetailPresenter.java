/*
 * Gallery detail presenter contract; beyond the base MVP presenter it only receives the position
 * of the page the user selected.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.view.media.GalleryViewModel;
import com.obvara.android.apps.view.media.IGalleryDetailView;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface IGalleryDetailPresenter extends IMVPPresenter<GalleryViewModel, IGalleryDetailView> {
    public void onPageSelected(int selectedPos);
}
