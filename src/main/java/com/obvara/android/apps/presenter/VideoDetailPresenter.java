/*
 * Loads one video's details by id and shows them, gating playback behind an optional ad. init
 * shows progress, asks MediaModelManager for the detail and stores the result in mVideoModelView;
 * on success it also preloads an ad when the video has a category. Two flags, advReady and
 * advShown, set through the ad callbacks, decide what a play tap does: open the video, show the
 * ad, or only hide progress. View updates go through addViewEvent under fixed keys, each Runnable
 * checking getView() before use.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.MediaModelManager;
import com.obvara.android.apps.model.modelview.news.VideoModelView;
import com.obvara.android.apps.view.media.IVideoDetailView;
import com.fennelia.android.mvp.presenter.AMVPPresenter;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

@SuppressWarnings("FieldCanBeLocal")
public class VideoDetailPresenter extends AMVPPresenter<IMVPViewModel, IVideoDetailView> implements IVideoDetailPresenter {

    // KEY VIEW EVENT
    private static final String KEY_EVENT_FILL_VIDEO_DETAIL = "KEY_EVENT_FILL_VIDEO_DETAIL";
    private static final String KEY_EVENT_SHOW_PROGRESS = "KEY_EVENT_SHOW_PROGRESS";
    private static final String KEY_EVENT_HIDE_PROGRESS = "KEY_EVENT_HIDE_PROGRESS";
    private static final String KEY_EVENT_CLOSE_VIEW = "KEY_EVENT_CLOSE_VIEW";
    private static final String KEY_EVENT_OPEN_VIDEO = "KEY_EVENT_OPEN_VIDEO";
    private static final String KEY_EVENT_SHOW_ADV = "KEY_EVENT_SHOW_ADV";
    private static final String KEY_EVENT_PRELOAD_ADV = "KEY_EVENT_PRELOAD_ADV";

    // MODELS
    private MediaModelManager mMediaModelManager;

    // DATA
    private VideoModelView mVideoModelView;
    /**
     * advShown true means the ad is over or not needed, so a play tap opens the video; advReady
     * true means an ad has been loaded and can be shown. advReady starts false by Java field
     * default.
     */
    private boolean advShown;
    private boolean advReady;

    /***********************************************************************************************
     ** PRESENTER LIFECYCLE
     **********************************************************************************************/
    @Override
    public void onCreate() {
        super.onCreate();
        //models
        mMediaModelManager = new MediaModelManager();
        //data
        advShown = false;
    }

    @Override
    public void onDestroy() {
        // The model manager is destroyed before the base class teardown runs.
        mMediaModelManager.destroy();
        super.onDestroy();
    }

    /***********************************************************************************************
     ** CLASS PUBLIC API
     **********************************************************************************************/

    public void init(String itemId) {

        // Progress is shown before the request and hidden in both the success and failure
        // callbacks.
        showProgressView();

        mMediaModelManager.loadVideoDetail(itemId, new BaseModelManager.GenericModelManagerCallback<VideoModelView>() {
            @Override
            public void onSuccess(VideoModelView videoModelView) {
                fillVideoDetail(videoModelView);
                // Preloading runs after fillVideoDetail has stored the model, because preloadAdv
                // reads mVideoModelView.
                preloadAdv();
                hideProgressView();
            }

            @Override
            public void onFail(Throwable t) {
                // On failure the view is still filled, with null, and mVideoModelView becomes
                // null, so a later play tap opens no video.
                fillVideoDetail(null);
                hideProgressView();
            }
        });

    }


    /***********************************************************************************************
     ** CLASS PRIVATE METHODS
     **********************************************************************************************/

    private void fillVideoDetail(final VideoModelView videoModelView) {
        mVideoModelView = videoModelView;

        addViewEvent(KEY_EVENT_FILL_VIDEO_DETAIL, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // trackView follows every fill, including the null fill after a failed load.
                    getView().fillVideoDetail(videoModelView);
                    getView().trackView();
                }
            }
        });
    }

    @Override
    public void onPlayVideoIconClick() {
        // Worked example: a video with a category triggers createAdv; onAdvVideoReady sets
        // advReady, so the first tap shows the ad; onAdvVideoLeft then sets advShown, so the next
        // tap opens the video. Without a category, preloadAdv sets advShown at once and the first
        // tap opens the video. With neither flag set the tap only hides progress.
        if (advShown) {
            showVideo();
        } else if (advReady) {
            showAdv();
        } else {
            hideProgressView();
        }
    }

    private void showVideo() {
        hideProgressView();
        if (mVideoModelView != null) {
            addViewEvent(KEY_EVENT_OPEN_VIDEO, new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        // The Runnable reads the mVideoModelView field when it runs, not a
                        // captured copy, so it uses whatever model is stored at that moment.
                        getView().openVideo(mVideoModelView.getMimeType(), mVideoModelView.getUrlVideo());
                    }
                }
            });
        }
    }

    @Override
    public void onCloseViewIconClick() {
        addViewEvent(KEY_EVENT_CLOSE_VIEW, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().finishView();
                }
            }
        });
    }

    @Override
    public void onAdvVideoLeft() {
        // Called when the ad ends and also by preloadAdv when there is no category, so the next
        // play tap goes straight to the video.
        advShown = true;
    }

    @Override
    public void onAdvVideoReady() {
        // A newly ready ad clears advShown, so even after an earlier ad the next tap shows this
        // one first.
        advShown = false;
        advReady = true;
    }

    private void showAdv() {
        hideProgressView();
        addViewEvent(KEY_EVENT_SHOW_ADV, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showAdv();
                }
            }
        });
    }

    private void showProgressView() {
        addViewEvent(KEY_EVENT_SHOW_PROGRESS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showProgress();
                }
            }
        });
    }

    private void hideProgressView() {
        addViewEvent(KEY_EVENT_HIDE_PROGRESS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().hideProgress();
                }
            }
        });
    }

    private void preloadAdv() {
        // A video with no category gets no ad and is treated as if the ad had been left; otherwise
        // the view is asked to create the ad, and advReady stays false until onAdvVideoReady is
        // called.
        if (mVideoModelView.getCategoryModelView() != null) {
            addViewEvent(KEY_EVENT_PRELOAD_ADV, new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().createAdv();
                    }
                }
            });
        } else {
            onAdvVideoLeft();
        }
    }
}
