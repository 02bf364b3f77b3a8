/*
 * Holds one gallery as its fields are set one by one and then read by the gallery screen; no value
 * is checked or defaulted.
 */
package com.obvara.android.apps.model.modelview;

import com.obvara.android.apps.model.modelview.news.CategoryModelView;

import java.util.ArrayList;

/**
 * A loaded photo gallery: its header data and one item per photo, in the order of the response.
 * The items stay null when the gallery has no photos.
 */
public class GalleryDetailModelView {

    /**
     * imageId and description have setters but no getters, so this class never hands them back
     * out.
     */
    private String imageId;
    private String description;
    private String title;
    private String formattedDateTime;
    private CategoryModelView categoryModelView;
    /**
     * Stored as the ArrayList passed in, not a copy, so later changes to that list show here too.
     */
    private ArrayList<GalleryItemModelView> items;

    public GalleryDetailModelView() {
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormattedDateTime() {
        return formattedDateTime;
    }

    public void setFormattedDateTime(String formattedDateTime) {
        this.formattedDateTime = formattedDateTime;
    }

    public CategoryModelView getCategoryModelView() {
        return categoryModelView;
    }

    public void setCategoryModelView(CategoryModelView categoryModelView) {
        this.categoryModelView = categoryModelView;
    }

    public ArrayList<GalleryItemModelView> getItems() {
        return items;
    }

    public void setItems(ArrayList<GalleryItemModelView> items) {
        this.items = items;
    }
}
