/*
 * Jackson fills these four private fields straight from the JSON keys named in @JsonProperty, with
 * no setters. Unknown keys are ignored, and absent keys leave their field null.
 */
package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A team topic inside TopicTeam. idOpta also builds the team logo URLs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Team {

    @JsonProperty("idCategory")
    private String idCategory;
    @JsonProperty("name")
    private String name;
    @JsonProperty("idOpta")
    private String idOpta;
    @JsonProperty("awsArn")
    private String awsArn;

    public String getIdCategory() {
        return idCategory;
    }

    public String getName() {
        return name;
    }

    public String getIdOpta() {
        return idOpta;
    }

    public String getAwsArn() {
        return awsArn;
    }
}
