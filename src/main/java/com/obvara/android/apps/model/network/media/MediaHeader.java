/*
 * Jackson-bound header for a media page: text fields, two category lists, a web URL and a list of
 * Media entries. The three list fields use nested subclasses of OptionalArrayDeserializer, each
 * passing its element class to the superclass constructor. getCategory exposes only the first
 * primary category; otherCategories is returned as bound.
 */
package com.obvara.android.apps.model.network.media;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.factory.OptionalArrayDeserializer;
import com.obvara.android.apps.model.network.news.Category;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaHeader {

    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    /**
     * Key data binds an already formatted date string; nothing here parses it.
     */
    @JsonProperty("data")
    private String formattedDate;

    @JsonProperty("copyright")
    private String copyright;

    /**
     * Both category keys share CategoryListDeserializer, so they are bound the same way.
     */
    @JsonProperty("categoria")
    @JsonDeserialize(using = CategoryListDeserializer.class)
    private List<Category> categories;

    @JsonProperty("altrecategorie")
    @JsonDeserialize(using = CategoryListDeserializer.class)
    private List<Category> otherCategories;

    @JsonProperty("urlweb")
    private String urlWeb;

    @JsonProperty("media")
    @JsonDeserialize(using = MediaListDeserializer.class)
    private List<Media> mediaList;

    public static class MediaListDeserializer extends OptionalArrayDeserializer<Media> {
        protected MediaListDeserializer() {
            super(Media.class);
        }
    }

    public static class CategoryListDeserializer extends OptionalArrayDeserializer<Category> {
        protected CategoryListDeserializer() {
            super(Category.class);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns element 0 of categories, or null when the list is null or empty; otherCategories is
     * never consulted.
     */
    public Category getCategory() {
        if (categories != null && categories.size() > 0) {
            return categories.get(0);
        }
        return null;
    }

    public String getUrlWeb() {
        return urlWeb;
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public String getCopyright() {
        return copyright;
    }

    public List<Category> getOtherCategories() {
        return otherCategories;
    }

}
