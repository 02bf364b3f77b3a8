/*
 * Plain holder for one product, filled by setters when the store row is parsed and read by the
 * view that shows it; nothing is checked.
 */
package com.obvara.android.apps.model.modelview.news;

/**
 * One product of the store row. The URLs are absolute; the price is the number only, as sent.
 */
public class StoreItemModelView {

    /**
     * Has a setter only, so it is stored but never read through this class.
     */
    private String description;
    private String url;
    private String imageUrl;
    private String title;
    private String price;

    public StoreItemModelView() {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returned unchanged as a string; any currency sign or number formatting is up to the caller.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
