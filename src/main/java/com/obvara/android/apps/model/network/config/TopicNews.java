package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A sport topic that can be followed or notified. urlImage is a path appended to the image host.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicNews {

    @JsonProperty("name")
    private String name;
    @JsonProperty("idCategory")
    private String idCategory;
    @JsonProperty("urlImage")
    private String urlImage;
    @JsonProperty("awsArn")
    private String awsArn;

    public String getName() {
        return name;
    }

    public String getIdCategory() {
        return idCategory;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getAwsArn() {
        return awsArn;
    }
}
