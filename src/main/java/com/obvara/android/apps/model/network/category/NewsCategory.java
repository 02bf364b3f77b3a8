/*
 * Maps one news item in a list response. Jackson fills the private fields from the named JSON keys
 * and skips unknown keys, and the class exposes the values through getters only.
 */
package com.obvara.android.apps.model.network.category;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.customdeserializer.NewsImagesDeserializer;
import com.obvara.android.apps.model.network.news.NewsImages;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsCategory {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("href")
    private String url;
    @JsonProperty("created")
    private String dateUTC;
    /**
     * Images are built by NewsImagesDeserializer instead of default binding.
     */
    @JsonProperty("images")
    @JsonDeserialize(using = NewsImagesDeserializer.class)
    private NewsImages newsImages;
    @JsonProperty("type")
    private String type;
    @JsonProperty("section")
    private String section;
    @JsonProperty("cats")
    private String[] categories;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() { return summary; }

    public String getUrl() {
        return url;
    }

    public String getDateUTC() {
        return dateUTC;
    }

    public NewsImages getNewsImages() { return newsImages; }

    public String getType() {
        return type;
    }

    public String getSection() { return section; }

    /**
     * Only the first "cats" entry is exposed, e.g. ["sport","local"] gives "sport"; a missing or
     * empty array gives null.
     */
    public String getCategory() { return categories != null && categories.length>0 ? categories[0] : null; }
}
