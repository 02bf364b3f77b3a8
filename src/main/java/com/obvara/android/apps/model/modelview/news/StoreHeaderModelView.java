package com.obvara.android.apps.model.modelview.news;

import java.util.List;

/**
 * One tab of the store row (a row of view type TYPE_STORE) with the products shown under it. The
 * last tab of a row is "see all" and has no items. The header adapter has a single row kind, so no
 * view type is set.
 */
public class StoreHeaderModelView extends NewsItemListModelView {

    private String title;
    private String url;
    private String launchType;
    private List<StoreItemModelView> items;

    public StoreHeaderModelView() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLaunchType(String launchType) {
        this.launchType = launchType;
    }

    /**
     * Null when the tab has no products.
     */
    public List<StoreItemModelView> getItems() {
        return items;
    }

    public void setItems(List<StoreItemModelView> items) {
        this.items = items;
    }
}
