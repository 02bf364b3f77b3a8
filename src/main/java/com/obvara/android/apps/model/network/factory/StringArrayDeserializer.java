/*
 * OptionalArrayDeserializer fixed to String elements through its Class-taking constructor.
 */
package com.obvara.android.apps.model.network.factory;

public class StringArrayDeserializer extends OptionalArrayDeserializer<String> {
    protected StringArrayDeserializer() {
        super(String.class);
    }
}
