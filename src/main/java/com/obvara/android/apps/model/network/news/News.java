/*
 * Jackson-bound feed entry that can carry an article (title, url, images, summary) or embedded
 * blocks: RSS items, ad units, live match ids, store items and market items. images goes through
 * NewsImagesDeserializer, and the store and market lists go through nested
 * OptionalArrayDeserializer subclasses that fix their element class; other keys use default
 * binding and unknown keys are ignored. getTitle is the only accessor that transforms its value;
 * the others return the bound field.
 */
package com.obvara.android.apps.model.network.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.customdeserializer.NewsImagesDeserializer;
import com.obvara.android.apps.model.network.factory.OptionalArrayDeserializer;
import com.obvara.android.apps.util.Utils;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class News {

    /**
     * Binds the nested Category, whose getPath chooses among its own path keys.
     */
    @JsonProperty("category")
    private Category category;

    /**
     * Boxed Integer: an absent key leaves null, so unboxing callers must check first.
     */
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("dateUTC")
    private String dateUTC;

    @JsonProperty("title")
    private String title;

    @JsonProperty("url")
    private String url;

    @JsonProperty("tab")
    private String tab;

    /**
     * Bound through NewsImagesDeserializer rather than default NewsImages binding; getImages
     * returns whatever it produced.
     */
    @JsonProperty("images")
    @JsonDeserialize(using = NewsImagesDeserializer.class)
    private NewsImages images;

    /**
     * strillo has a getter but no setter, so it is set only by binding.
     */
    @JsonProperty("strillo")
    private String strillo;

    /**
     * Key sommario binds summary, and didascalia binds caption further down.
     */
    @JsonProperty("sommario")
    private String summary;

    /**
     * Key items binds the nested NewsRss entries; adunit below binds the ad list read through
     * getAdv and setAdv.
     */
    @JsonProperty("items")
    private List<NewsRss> newsRssList;

    @JsonProperty("adunit")
    private List<NewsAdUnit> advList;

    @JsonProperty("launchType")
    private String launchType;

    @JsonProperty("type")
    private String type;

    /**
     * Key ids binds the live match id block, exposed only through getHomeLiveMatchIds.
     */
    @JsonProperty("ids")
    private HomeLiveMatchIds mHomeLiveMatchIds;

    /**
     * Store and market lists use the nested deserializers below, each tied to its element type.
     */
    @JsonProperty("storeContent")
    @JsonDeserialize(using = StoreItemListDeserializer.class)
    private List<StoreItem> storeItems;

    @JsonProperty("marketContent")
    @JsonDeserialize(using = MarketItemListDeserializer.class)
    private List<MarketItem> marketItems;

    @JsonProperty("didascalia")
    private String caption;

    @JsonProperty("copyright")
    private String copyright;

    /**
     * The no-argument constructor passes StoreItem.class so the generic superclass knows the
     * element type; MarketItemListDeserializer does the same for MarketItem.
     */
    public static class StoreItemListDeserializer extends OptionalArrayDeserializer<StoreItem> {
        protected StoreItemListDeserializer() {
            super(StoreItem.class);
        }
    }

    public static class MarketItemListDeserializer extends OptionalArrayDeserializer<MarketItem> {
        protected MarketItemListDeserializer() {
            super(MarketItem.class);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLaunchType() {
        return launchType;
    }

    public void setLaunchType(String launchType) {
        this.launchType = launchType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDateUTC() {
        return dateUTC;
    }

    public void setDateUTC(String dateUTC) {
        this.dateUTC = dateUTC;
    }

    public String getTitle() {
        // Returns title passed through Utils.removeBreakingLines, so the text may differ from what
        // setTitle stored; the raw title has no other accessor.
        return Utils.removeBreakingLines(title);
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

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public NewsImages getImages() {
        return images;
    }

    public Category getCategory() {
        return category;
    }

    public List<NewsRss> getNewsRssList() {
        return newsRssList;
    }

    /**
     * Replaces the bound list reference; the new list is not copied here.
     */
    public void setNewsRssList(List<NewsRss> newsRssList) {
        this.newsRssList = newsRssList;
    }

    public List<NewsAdUnit> getAdv() {
        return advList;
    }

    public void setAdv(List<NewsAdUnit> advList) {
        this.advList = advList;
    }

    public String getStrillo() {
        return strillo;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setImages(NewsImages images) {
        this.images = images;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCaption() {
        return caption;
    }

    public String getCopyright() {
        return copyright;
    }

    public HomeLiveMatchIds getHomeLiveMatchIds() {
        return mHomeLiveMatchIds;
    }

    public List<StoreItem> getStoreItems() {
        return storeItems;
    }

    public List<MarketItem> getMarketItems() {
        return marketItems;
    }

}
