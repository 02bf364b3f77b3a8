/*
 * Jackson-bound news category, with getPath choosing among three path-like keys and unknown keys
 * ignored.
 */
package com.obvara.android.apps.model.network.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Category {

    @JsonProperty("id")
    private String id;
    @JsonProperty("label")
    private String label;
    @JsonProperty("idRoot")
    private String idRoot;
    @JsonProperty("idPath")
    private String idPath;
    @JsonProperty("term")
    private String term;
    @JsonProperty("path")
    private String path;
    /**
     * labelPath has no getter of its own; it is reached only as the last fallback in getPath.
     */
    @JsonProperty("labelPath")
    private String labelPath;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getIdRoot() {
        return idRoot;
    }

    public String getIdPath() {
        return idPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getTerm() {
        return term;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        // The order is path, then term, then labelPath, and only null triggers a fallback, so an
        // empty path string still wins. Example: path null, term "x" gives "x".
        if (path != null) {
            return path;
        } else if (term != null) {
            return term;
        } else {
            return labelPath;
        }
    }
}
