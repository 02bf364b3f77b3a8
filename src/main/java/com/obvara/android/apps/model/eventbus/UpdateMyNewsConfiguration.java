/*
 * Event bus callback receiving the selected My News configuration.
 */
package com.obvara.android.apps.model.eventbus;

public interface UpdateMyNewsConfiguration {
    void onEvent(UpdateMyNewsFromConfigurationEvent updateMyNewsFromConfigurationEvent);
}
