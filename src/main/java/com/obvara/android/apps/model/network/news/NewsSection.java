package com.obvara.android.apps.model.network.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One section ("zone") of the home page. The template picks how its news are laid out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsSection {

    @JsonProperty("template")
    private String template;
    @JsonProperty("title")
    private String title;
    @JsonProperty("news")
    private List<News> newsList;

    public String getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    public List<News> getNewsList() {
        return newsList;
    }
}
