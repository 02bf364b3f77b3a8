/*
 * Wraps the response's "config" object; NetworkProvider.getConfig returns a job for this type, and
 * getConfig gives the inner Config, or null if the key was absent.
 */
package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigHeader {
    @JsonProperty("config")
    private Config mConfig;

    public void setConfig(Config config) {
        mConfig = config;
    }

    public Config getConfig() {
        return mConfig;
    }
}
