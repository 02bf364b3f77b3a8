package com.obvara.android.apps.model.network.menu;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Root of the menu response. The whole tree is also written to and read back from the cached menu
 * file, so every class under it must round-trip through Jackson.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuHeader {

    @JsonProperty("menu")
    private Menu menu;

    public Menu getMenu() {
        return menu;
    }
}
