/*
 * Jackson-bound set of image URLs keyed by size or variant name, with unknown keys ignored. Only
 * getImageUrl reads any field, preferring original over the 810x456 variant.
 */
package com.obvara.android.apps.model.network.news;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsImages {
    /**
     * Each field binds the key in its annotation, so trace the payload by key value rather than
     * field name.
     */
    @JsonProperty("810x456")
    private String image810x456;
    @JsonProperty("120x80")
    private String image120x80;
    @JsonProperty("138x78")
    private String image138x78;
    @JsonProperty("572x322")
    private String image572x322;
    @JsonProperty("736x414")
    private String image736x414;
    @JsonProperty("169x95")
    private String image169x95;
    @JsonProperty("222x125")
    private String image222x125;
    @JsonProperty("285x160")
    private String image285x160;
    @JsonProperty("390x219")
    private String image309x219;
    @JsonProperty("306x172")
    private String image306x172;
    @JsonProperty("558x314")
    private String image558x314;
    @JsonProperty("268x151")
    private String image268x151;
    @JsonProperty("232x121")
    private String image232x121;
    @JsonProperty("421x237")
    private String image421x237;
    @JsonProperty("474x267")
    private String image474x267;
    @JsonProperty("310x209")
    private String image310x209;
    /**
     * ls, cc, original, nit and oleft match the MediaImage suffix names; only original is read
     * here.
     */
    @JsonProperty("ls")
    private String ls;
    @JsonProperty("cc")
    private String cc;
    @JsonProperty("original")
    private String original;
    @JsonProperty("nit")
    private String nit;
    @JsonProperty("oleft")
    private String oleft;

    public String getImageUrl() {
        // TextUtils.isEmpty treats null and "" alike, so an empty original falls back to
        // image810x456, which is returned as is, even when null.
        return !TextUtils.isEmpty(original) ? original : image810x456;
    }

}
