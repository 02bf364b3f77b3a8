/*
 * Holds the state shared by the news detail presenter and activity: the two ad descriptors, two
 * page addresses, and the article's title, id and category path. Every field starts null and
 * changes only through its setter; no getter checks a value or supplies a default.
 */
package com.obvara.android.apps.view.newsdetail;

import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

public class NewsDetailViewModel implements IMVPViewModel {
    private AdvModelView advTop;
    private AdvModelView advBottom;
    private String urlWebview;
    private String title;
    /**
     * The activity reads newsId when opening comments and for analytics; it stays null until it is
     * set.
     */
    private String newsId;
    /**
     * The activity reads the category path and the title only to pass them to analytics in
     * onResume.
     */
    private String categoryLabelPath;
    private String completeUrl;

    public NewsDetailViewModel(){
    }

    public AdvModelView getAdvTop() {
        return advTop;
    }

    public void setAdvTop(AdvModelView advTop) {
        this.advTop = advTop;
    }

    public AdvModelView getAdvBottom() {
        return advBottom;
    }

    public void setAdvBottom(AdvModelView advBottom) {
        this.advBottom = advBottom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlWebview() {
        return urlWebview;
    }

    public void setUrlWebview(String urlWebview) {
        this.urlWebview = urlWebview;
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

    public String getCompleteUrl() {
        return completeUrl;
    }

    public void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }
}
