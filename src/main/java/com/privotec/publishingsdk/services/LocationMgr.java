/*
 * Shows a named location and reads typed configuration values, with def as the fallback value.
 */
package com.privotec.publishingsdk.services;

/**
 * Shows locations and reads the location configuration.
 */
public interface LocationMgr {
    void show(String location);

    String getString(String key);

    String getString(String key, String def);

    boolean getBool(String key, boolean def);

    int getInt(String key, int def);

    float getFloat(String key, float def);
}
