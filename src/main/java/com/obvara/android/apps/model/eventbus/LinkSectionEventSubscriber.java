/*
 * Event bus callback receiving a LinkSectionEvent with its SectionMatcher.
 */
package com.obvara.android.apps.model.eventbus;

public interface LinkSectionEventSubscriber {
    void onEvent(LinkSectionEvent linkSectionEvent);

}
