package com.obvara.android.apps.model.network.menu;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A group inside a menu entry, such as one sport with its competitions. iconType names the sport
 * icon ("calcio", "basket", "f1", ...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubMenu {

    @JsonProperty("label")
    private String label;
    @JsonProperty("iconType")
    private String iconType;
    @JsonProperty("entrylist")
    private List<SubMenuDetail> subMenuDetails;

    public String getLabel() {
        return label;
    }

    public String getIconType() {
        return iconType;
    }

    public List<SubMenuDetail> getSubMenuDetails() {
        return subMenuDetails;
    }
}
