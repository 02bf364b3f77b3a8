/*
 * Jackson-bound wrapper whose zone key holds the NewsSection list, exposed through a getter and
 * setter and null when the key is absent.
 */
package com.obvara.android.apps.model.network.news;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NewsHeader {

    @JsonProperty("zone")
    private List<NewsSection> sections;

    public void setSections(List<NewsSection> sections) {
        this.sections = sections;
    }

    public List<NewsSection> getSections() {
        return sections;
    }

}
