package com.obvara.android.apps.model.eventbus;

/**
 * This class represent the event bus menu home section in home event mode
 */
public class MenuHomeSectionHomeEvent {
}
