/*
 * Jackson-bound market entry whose fields are returned as bound, except that getTag merges two tag
 * keys and drops a sentinel value.
 */
package com.obvara.android.apps.model.network.news;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketItem {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("summary")
    private String summary;
    /**
     * Key href binds url; cats binds a raw String array, null when absent.
     */
    @JsonProperty("href")
    private String url;
    @JsonProperty("cats")
    private String[] categories;
    @JsonProperty("created")
    private String creationDate;
    @JsonProperty("thumb")
    private String imageUrl;
    @JsonProperty("time")
    private String time;
    /**
     * getTagSlung returns this raw value without the fallback or no-tag filtering done in getTag.
     */
    @JsonProperty("tagSlung")
    private String tagSlung;
    @JsonProperty("tag")
    private String tag;
    @JsonProperty("team")
    private String team;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String[] getCategories() {
        return categories;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTime() {
        return time;
    }

    public String getTagSlung() {
        return tagSlung;
    }

    public String getTeam() {
        return team;
    }

    /**
     * Uses tag unless TextUtils.isEmpty finds it null or "", then tagSlung; afterwards a value
     * equal to no-tag ignoring case becomes null. Because filtering runs after the fallback, tag
     * "no-tag" gives null without trying tagSlung; tag "" with tagSlung "NO-TAG" also gives null.
     */
    public String getTag() {
        String tagValue = tag;
        if (TextUtils.isEmpty(tagValue)) {
            tagValue = tagSlung;
        }
        if (tagValue != null && tagValue.equalsIgnoreCase("no-tag")) {
            tagValue = null;
        }
        return tagValue;
    }
}
