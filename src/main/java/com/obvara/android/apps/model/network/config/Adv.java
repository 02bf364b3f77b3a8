package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Ad settings of the config ("ADV"): the parts from which AdvUtils builds an ad unit id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Adv {

    @JsonProperty("networkCode")
    private String networkCode;
    @JsonProperty("site")
    private String site;
    @JsonProperty("adUnitPath")
    private AdvUnitPath advUnitPath;

    public String getNetworkCode() {
        return networkCode;
    }

    public String getSite() {
        return site;
    }

    public AdvUnitPath getAdvUnitPath() {
        return advUnitPath;
    }
}
