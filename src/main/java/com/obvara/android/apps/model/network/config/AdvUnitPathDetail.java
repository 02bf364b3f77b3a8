/*
 * Holds a base ad path and a list of key/value category entries, with a lookup by key.
 */
package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obvara.android.apps.util.Utils;

import java.util.HashMap;
import java.util.List;

public class AdvUnitPathDetail {
    @JsonProperty("base")
    private String base;
    @JsonProperty("category")
    private List<AdvCategory> advCategories;

    private HashMap<String, String> mapAdvCategory;

    public String getBase() {
        return base;
    }

    public List<AdvCategory> getAdvCategories() {
        return advCategories;
    }

    /**
     * The first call builds the map from advCategories and keeps it, so later changes to the list
     * are not seen. With duplicate keys the last entry wins, and an unknown key or an empty list
     * gives null.
     */
    public String getAdvCategoryValue(final String key) {
        if(mapAdvCategory==null) {
            mapAdvCategory = new HashMap<>();
            if(Utils.isNotEmpty(advCategories)) {
                for(AdvCategory itemCat : advCategories) {
                    mapAdvCategory.put(itemCat.getKey(), itemCat.getValue());
                }
            }
        }

        return mapAdvCategory.get(key);
    }
}
