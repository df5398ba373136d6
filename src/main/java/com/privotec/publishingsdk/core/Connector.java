package com.privotec.publishingsdk.core;

/**
 * Fetches a path from a server.
 */
public interface Connector {
    /**
     * @return the body of a GET, or null when there is none (no answer, not 200, timeout)
     */
    String get(String path, long timeout);
}
