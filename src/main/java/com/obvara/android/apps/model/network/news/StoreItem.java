/*
 * Jackson-bound store product whose payload keys are capitalized Italian words, some with hyphens
 * that bind only through these annotations. Every field is read-only after binding and is returned
 * exactly as bound.
 */
package com.obvara.android.apps.model.network.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.factory.StringArrayDeserializer;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreItem {
    @JsonProperty("Titolo")
    private String title;
    @JsonProperty("Descrizione")
    private String description;
    /**
     * Immagine goes through StringArrayDeserializer into a list of image paths.
     */
    @JsonProperty("Immagine")
    @JsonDeserialize(using = StringArrayDeserializer.class)
    private List<String> pathImages;
    /**
     * Price and list position are kept as strings; nothing here parses them.
     */
    @JsonProperty("Prezzo")
    private String price;
    @JsonProperty("Posizione-lista")
    private String position;
    /**
     * Bound as Object[], so element types follow the payload: Jackson yields strings, numbers or
     * maps, and callers must check each element's type.
     */
    @JsonProperty("Prezzo-scontato")
    private Object[] discounts;
    @JsonProperty("Link")
    private String url;
    /**
     * An error key, if sent, is kept and exposed unchanged by getError.
     */
    @JsonProperty("error")
    private String error;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getPathImages() {
        return pathImages;
    }

    public String getPrice() {
        return price;
    }

    public String getPosition() {
        return position;
    }

    public Object[] getDiscounts() {
        return discounts;
    }

    public String getUrl() {
        return url;
    }

    public String getError() {
        return error;
    }
}
