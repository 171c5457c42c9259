/*
 * Stand-in for com.myscript.iink.Configuration of the MyScript iink handwriting recognition engine
 * (not served by any registry): the engine's settings, by key.
 */
package com.myscript.iink;

import java.util.HashMap;
import java.util.Map;

public class Configuration {
    private final Map<String, Object> mValues = new HashMap<>();

    public void setBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    public void setString(String key, String value) {
        mValues.put(key, value);
    }

    public void setStringArray(String key, String[] value) {
        mValues.put(key, value.clone());
    }
}
