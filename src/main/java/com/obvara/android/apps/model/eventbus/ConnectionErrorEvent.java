package com.obvara.android.apps.model.eventbus;

/**
 * This class represent the event bus connection error event
 */
public class ConnectionErrorEvent {
}
