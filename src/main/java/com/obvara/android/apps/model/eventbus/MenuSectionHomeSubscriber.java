/*
 * Event bus callback for the MenuHomeSectionHomeEvent.
 */
package com.obvara.android.apps.model.eventbus;

public interface MenuSectionHomeSubscriber {
    void onEvent(MenuHomeSectionHomeEvent menuHomeSectionHomeEvent);
}
