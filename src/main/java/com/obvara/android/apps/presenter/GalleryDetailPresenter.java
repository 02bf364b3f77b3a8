/*
 * Shows a photo gallery: the loaded gallery, the page indicator, a view-tracking call and top and
 * bottom banner ads. init fills the view model, which onCreate must already have set, with the
 * news id, category path and title. Each time a view is created, startup loads the gallery once
 * through MediaModelManager and caches it. On later view creations it reuses the cached gallery
 * and restores the page that was last selected. Every view update goes through addViewEvent, and
 * the runnables read the cached gallery and current page when they run.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.MediaModelManager;
import com.obvara.android.apps.model.modelview.GalleryDetailModelView;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.util.AdvUtils;
import com.obvara.android.apps.view.media.GalleryViewModel;
import com.obvara.android.apps.view.media.IGalleryDetailView;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

public class GalleryDetailPresenter extends AMVPPresenter<GalleryViewModel, IGalleryDetailView> implements IGalleryDetailPresenter {
    /**
     * KEYVIEW_PROGRESS carries the trackView call, and KEYVIEW_LOADING_COMPLETED is shared by the
     * load-success and load-failure events.
     */
    private static final String KEYVIEW_PROGRESS = "KEYVIEW_PROGRESS";
    private static final String KEY_LOAD_ADVERTISING = "KEY_LOAD_ADVERTISING";
    private static final String KEYVIEW_LOADING_COMPLETED = "KEYVIEW_LOADING_COMPLETED";
    private static final String KEYVIEW_SET_PAGINDICATOR = "KEYVIEW_SET_PAGINDICATOR";
    private MediaModelManager mModelManager;
    /**
     * Cached gallery, null until the first successful load; startup checks it to decide between
     * loading and reusing.
     */
    private GalleryDetailModelView mModelViewVideoDetail;
    /**
     * Zero-based index of the selected page, kept so the indicator can be restored when the view
     * is created again.
     */
    private int mCurrentPageFromZero;

    /**
     * Writes into the view model that onCreate creates, so it must be called after onCreate.
     */
    public void init(String newsId, String labelPath, String title) {
        getViewModel().setCategoryLabelPath(labelPath);
        getViewModel().setNewsId(newsId);
        getViewModel().setTitle(title);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mModelManager = new MediaModelManager();
        // Instantiates ViewModel properties
        setViewModel(new GalleryViewModel());
    }

    @Override
    public void onViewCreated(IGalleryDetailView view) {
        super.onViewCreated(view);
        startup();
    }

    /**
     * Both ad models use the category path the view model holds at call time: the value from init,
     * or the loaded category if the gallery load has already completed.
     */
    private void loadAdvertising() {
        final AdvModelView modelViewBannerTop = new AdvModelView();
        modelViewBannerTop.setAdSize(AdvUtils.getAdvSizeFromEnumType(AdvUtils.EnumTypeAdv.BANNER_TOP));
        modelViewBannerTop.setAdUnitId(AdvUtils.getAdvUnitId(getViewModel().getCategoryLabelPath(), AdvUtils.EnumSourceAdv.PHOTO, AdvUtils.EnumTypeAdv.BANNER_TOP));

        final AdvModelView modelViewBannerBottom = new AdvModelView();
        modelViewBannerBottom.setAdSize(AdvUtils.getAdvSizeFromEnumType(AdvUtils.EnumTypeAdv.BANNER_BOTTOM));
        modelViewBannerBottom.setAdUnitId(AdvUtils.getAdvUnitId(getViewModel().getCategoryLabelPath(), AdvUtils.EnumSourceAdv.PHOTO, AdvUtils.EnumTypeAdv.BANNER_BOTTOM));

        // The two ad models are final so the runnable can capture them and hand them to the view
        // when it runs.
        addViewEvent(KEY_LOAD_ADVERTISING, new Runnable() {
            @Override
            public void run() {
                if (getView()!=null) {
                    getView().loadAdvertising(modelViewBannerTop, modelViewBannerBottom);
                }
            }
        });
    }


    private void startup() {
        // load gallery detail
        if (mModelViewVideoDetail == null) {
            // Loads only when nothing is cached, so a recreated view does not trigger a second
            // network load.
            mModelManager.loadPhotoGallery(getViewModel().getNewsId(), new BaseModelManager.GenericModelManagerCallback<GalleryDetailModelView>() {
                @Override
                public void onSuccess(GalleryDetailModelView result) {
                    // The category path is replaced only when the result has a category; otherwise
                    // the path from init is kept for ads.
                    if (result.getCategoryModelView()!=null) {
                        getViewModel().setCategoryLabelPath(result.getCategoryModelView().getLabelPath());
                    }
                    // The title is always replaced by the loaded one, even when the result's title
                    // is null.
                    getViewModel().setTitle(result.getTitle());
                    addViewEvent(KEYVIEW_PROGRESS, new Runnable() {
                        @Override
                        public void run() {
                            if (getView()!=null) {
                                getView().trackView();
                            }
                        }
                    });
                    // Cached before the completion event is queued, because that event and the
                    // page indicator read the field, not the result.
                    mModelViewVideoDetail = result;
                    addEventLoadCompleted();
                    // Start from the first page
                    onPageSelected(0);
                }

                @Override
                public void onFail(Throwable t) {
                    // Nothing is cached on failure, so the next startup tries the load again.
                    addEventLoadFailed(t);
                }
            });
        } else {
            // Cached path: repeats the completion event and re-posts the saved page, so a new view
            // shows the same page.
            addEventLoadCompleted();
            // Sync page
            onPageSelected(mCurrentPageFromZero);
        }
        // Ads are requested on every startup, on both branches, regardless of how the gallery load
        // turns out.
        loadAdvertising();
    }

    private void addEventLoadCompleted() {
        addViewEvent(KEYVIEW_LOADING_COMPLETED, new Runnable() {
            @Override
            public void run() {
                if (getView()!=null) {
                    getView().onDetailLoaded(mModelViewVideoDetail);
                }
            }
        });
    }

    private void addEventLoadFailed(final Throwable t) {
        addViewEvent(KEYVIEW_LOADING_COMPLETED, new Runnable() {
            @Override
            public void run() {
                if (getView()!=null) {
                    getView().onDetailLoadFailed(t);
                }
            }
        });
    }


    /**
     * Records the page before posting, and the runnable reads the field, so the latest selection
     * wins. Example: selecting index 2 in a 5-item gallery shows indicator (2, 5).
     */
    @Override
    public void onPageSelected(int pageNumberFromZero) {
        mCurrentPageFromZero = pageNumberFromZero;
        addViewEvent(KEYVIEW_SET_PAGINDICATOR, new Runnable() {
            @Override
            public void run() {
                // Nothing is shown until the gallery and its items are present and a view is
                // attached; before the first load completes the update is skipped.
                if (mModelViewVideoDetail!=null && mModelViewVideoDetail.getItems()!=null && getView()!=null) {
                    getView().setCurrentPageIndicator(mCurrentPageFromZero, mModelViewVideoDetail.getItems().size());
                }
            }
        });
    }



}
