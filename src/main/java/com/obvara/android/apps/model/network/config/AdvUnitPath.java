/*
 * Holds advertising unit paths read from the config: single strings for the home and match
 * screens, and one detail object each for the news, photo and video archives. Several JSON keys
 * map to differently named fields.
 */
package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdvUnitPath {
    @JsonProperty("home")
    private String home;
    @JsonProperty("partite")
    private String match;
    @JsonProperty("archiviNews")
    private AdvUnitPathDetail advNews;
    @JsonProperty("foto")
    private AdvUnitPathDetail advPhoto;
    @JsonProperty("video")
    private AdvUnitPathDetail advVideo;

    public AdvUnitPathDetail getAdvNews() {
        return advNews;
    }

    public AdvUnitPathDetail getAdvPhoto() {
        return advPhoto;
    }

    public AdvUnitPathDetail getAdvVideo() {
        return advVideo;
    }

    public String getHome() {
        return home;
    }

    public String getMatch() {
        return match;
    }
}
