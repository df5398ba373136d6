package com.privotec.publishingsdk.services;

/**
 * The runtime configuration loaded from the server.
 */
public interface RuntimeConfig {
    /**
     * @return the loaded value, or def when there is none
     */
    String getString(String key, String def);
}
