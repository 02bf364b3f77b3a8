/*
 * Calls a video presenter makes on its screen: progress, filling in video detail, creating and
 * showing ads, opening a video by youtubeId or URL, closing, and tracking a view.
 */
package com.obvara.android.apps.view.media;

import com.obvara.android.apps.model.modelview.news.VideoModelView;
import com.obvara.android.apps.presenter.IVideoDetailPresenter;
import com.fennelia.android.mvp.view.IMVPView;

public interface IVideoDetailView extends IMVPView<IVideoDetailPresenter>
{
    void showProgress();
    void hideProgress();
    void fillVideoDetail(VideoModelView result);
    void showAdv();
    void createAdv();
	void finishView();
    void openVideo(String youtubeId, String videoUrl);
    public void trackView();
}
