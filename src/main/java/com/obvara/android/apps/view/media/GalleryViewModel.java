package com.obvara.android.apps.view.media;

import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

/**
 * Plain holder for the gallery state filled by the presenter, the same shape as
 * NewsDetailViewModel. The activity reads newsId, title and categoryLabelPath for analytics.
 */
public class GalleryViewModel implements IMVPViewModel {
    private String title;
    private String newsId;
    private String categoryLabelPath;

    public GalleryViewModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setCategoryLabelPath(String labelPath) {
        categoryLabelPath = labelPath;
    }

    public String getCategoryLabelPath() {
        return categoryLabelPath;
    }
}
