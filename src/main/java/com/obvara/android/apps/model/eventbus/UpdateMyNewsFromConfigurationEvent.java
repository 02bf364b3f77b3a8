package com.obvara.android.apps.model.eventbus;

import java.util.LinkedHashMap;

/**
 * This class represent the event bus update news configuration event model mode
 */
public class UpdateMyNewsFromConfigurationEvent {
    private LinkedHashMap<String,String> myNewsItemsSelected;

    /**
     * LinkedHashMap keeps the selected items in insertion order. The map is held by reference, not
     * copied.
     */
    public UpdateMyNewsFromConfigurationEvent(LinkedHashMap<String, String> myNewsItemsSelected) {
        this.myNewsItemsSelected = myNewsItemsSelected;
    }

    public LinkedHashMap<String, String> getMyNewsItemsSelected() {
        return myNewsItemsSelected;
    }
}
