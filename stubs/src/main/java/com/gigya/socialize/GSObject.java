// Stands in for the Gigya SDK's GSObject: a key-value object carried by requests and responses.
package com.gigya.socialize;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class GSObject {

    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public void put(String key, Object value) {
        mValues.put(key, value);
    }

    public boolean containsKey(String key) {
        return mValues.containsKey(key);
    }

    public Object get(String key, Object defaultValue) {
        return mValues.containsKey(key) ? mValues.get(key) : defaultValue;
    }

    /**
     * Numbers and other values are given as text.
     */
    public String getString(String key, String defaultValue) {
        Object value = mValues.get(key);
        return value != null ? String.valueOf(value) : defaultValue;
    }

    public String getString(String key) {
        return String.valueOf(require(key));
    }

    public GSObject getObject(String key) {
        return (GSObject) require(key);
    }

    /**
     * A missing key throws NoSuchElementException in this stub, unlike the Gigya SDK, which throws
     * its checked GSKeyNotFoundException.
     */
    private Object require(String key) {
        if (!mValues.containsKey(key)) {
            throw new NoSuchElementException("GSObject has no key " + key);
        }
        return mValues.get(key);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
