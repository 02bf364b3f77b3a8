/*
 * Shared string constants, including the JSON and XML content-type values for request bodies.
 */
package com.obvara.android.apps.model.network.factory;

public class NetworkConstants {

    public static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    public static final String CONTENT_TYPE_XML = "application/xhtml+xml";

    public static final String CUSTOM_URL = "";
}
