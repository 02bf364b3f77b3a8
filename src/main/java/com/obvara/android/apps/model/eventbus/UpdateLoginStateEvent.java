package com.obvara.android.apps.model.eventbus;

/**
 * This class represent the event bus update Login State event model mode
 */
public class UpdateLoginStateEvent {
}
