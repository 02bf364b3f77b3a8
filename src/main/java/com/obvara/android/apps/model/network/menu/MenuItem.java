/*
 * Jackson-bound menu entry: a type string, a label, a visibility flag kept as text, optional
 * sub-entries, and a category id or URL. The TYPE_ constants name the type values used in code;
 * nothing here checks that type holds one of them, and type is stored exactly as sent.
 */
package com.obvara.android.apps.model.network.menu;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MenuItem {

    /**
     * Matches on type are case-sensitive unless a caller says otherwise, so these values must keep
     * the exact casing shown, such as Foto.
     */
    public static final String TYPE_LIVE = "Live";
    public static final String TYPE_BROWSER = "Browser";
    public static final String TYPE_MENU = "Menu";
    public static final String TYPE_PHOTO = "Foto";
    public static final String TYPE_VIDEO = "Video";
    public static final String TYPE_HOME = "Home";
    public static final String TYPE_MY_NEWS = "MyNews";
    public static final String TYPE_CATEGORY = "Category";
    public static final String TYPE_URL = "Url";

    @JsonProperty("type")
    private String type;
    @JsonProperty("label")
    private String label;
    @JsonProperty("visible")
    private String visible;
    /**
     * Key entrylist binds nested SubMenu entries; null when the key is absent.
     */
    @JsonProperty("entrylist")
    private List<SubMenu> subMenus;
    @JsonProperty("idCategory")
    private String idCategory;
    @JsonProperty("url")
    private String url;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    /**
     * Boolean.valueOf returns true only for "true" in any case; null, "1", "yes" or any other text
     * give false, so an item with no visible key counts as hidden.
     */
    public boolean isVisible() {
        return Boolean.valueOf(visible);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<SubMenu> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(List<SubMenu> subMenus) {
        this.subMenus = subMenus;
    }

    public String getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(String idCategory) {
        this.idCategory = idCategory;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
