/*
 * Jackson-bound season record: five payload keys map to private fields with plain getters and
 * setters, and absent keys leave null.
 */
package com.obvara.android.apps.model.network.lineup;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Season {

    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    /**
     * it_name is snake_case while uId and pathName are camelCase, so each key must be matched
     * exactly as written.
     */
    @JsonProperty("it_name")
    private String itName;
    @JsonProperty("uId")
    private String uId;
    @JsonProperty("pathName")
    private String pathName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItName() {
        return itName;
    }

    public void setItName(String itName) {
        this.itName = itName;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }
}
