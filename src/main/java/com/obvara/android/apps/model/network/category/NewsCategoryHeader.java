package com.obvara.android.apps.model.network.category;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fennelia.jobsmanager.http.jackson.configuration.JMJacksonDefaultConfiguration;
import com.obvara.android.apps.model.network.news.Category;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsCategoryHeader {
    /**
     * Typed as Object so either JSON shape of "cat" can be bound.
     */
    @JsonProperty("cat")
    private Object category;
    @JsonProperty("news")
    private List<NewsCategory> newses;
    @JsonProperty("numFound")
    private Integer numFound;

    // "cat" may arrive either as a category object or as a plain id path
    public Category getCategory() {
        // A string becomes a new Category with only idPath set; a JSON object is converted to a Category;
        // null or any other type gives null.
        if (category != null) {
            if (category instanceof Category) {
                return (Category) category;
            } else if (category instanceof String) {
                Category item = new Category();
                item.setIdPath((String) category);
                return item;
            } else if (category instanceof Map) {
                return JMJacksonDefaultConfiguration.getDefaultObjectMapper().convertValue(category, Category.class);
            }
        }

        return null;
    }

    public Integer getNumFound() {
        return numFound;
    }

    public List<NewsCategory> getNewses() {
        return newses;
    }
}
