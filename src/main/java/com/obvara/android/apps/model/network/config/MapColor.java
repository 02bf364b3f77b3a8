package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Colour of a category, as a string that Color.parseColor reads (e.g. "#0560a0").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MapColor {

    @JsonProperty("idCategory")
    private String idCategory;
    @JsonProperty("hexColor")
    private String hexColor;

    public String getIdCategory() {
        return idCategory;
    }

    public String getHexColor() {
        return hexColor;
    }
}
