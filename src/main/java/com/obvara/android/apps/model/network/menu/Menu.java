/*
 * Jackson fills the menu object's "entrylist" array into MenuItem objects, keeping their order and
 * skipping unknown keys.
 */
package com.obvara.android.apps.model.network.menu;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The top-level menu entries, in display order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Menu {

    @JsonProperty("entrylist")
    private List<MenuItem> menuItems;

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }
}
