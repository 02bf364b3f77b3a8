package com.obvara.android.apps.model.network.menu;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obvara.android.apps.util.Utils;

import java.util.List;

/**
 * One competition of a submenu. Results and standings open natively by idCompetition, or in a web
 * view on urlScores and urlStanding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubMenuDetail {

    @JsonProperty("label")
    private String label;
    /**
     * A category path such as "/calcio/serie-a".
     */
    @JsonProperty("idCategory")
    private String categoryId;
    @JsonProperty("idCompetition")
    private Integer idCompetition;
    @JsonProperty("urlScores")
    private String urlScores;
    @JsonProperty("urlStanding")
    private String urlStanding;
    /**
     * Older page URLs that stand for this competition.
     */
    @JsonProperty("urlMappings")
    private List<String> urlMappings;
    /**
     * Explicit web-view flag; when absent, resultInWebViewSection decides by idCompetition.
     */
    @JsonProperty("webview")
    private Boolean webview;

    public String getLabel() {
        return label;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getIdCompetition() {
        return idCompetition;
    }

    public String getUrlScores() {
        return urlScores;
    }

    public String getUrlStanding() {
        return urlStanding;
    }

    public List<String> getUrlMappings() {
        return urlMappings;
    }

    /**
     * True when results or standings can be shown, natively or in a web view. Ignored by Jackson,
     * so the cached menu file can be read back.
     */
    @JsonIgnore
    public boolean isValidItem() {
        return idCompetition != null || Utils.isNotEmpty(urlScores) || Utils.isNotEmpty(urlStanding);
    }

    /**
     * The "webview" flag when present, otherwise true for a detail without idCompetition.
     */
    public boolean resultInWebViewSection() {
        if (webview != null) {
            return webview;
        }
        return idCompetition == null;
    }
}
