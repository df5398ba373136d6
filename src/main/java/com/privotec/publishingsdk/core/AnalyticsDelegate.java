/*
 * Analytics forwards each logged event here unchanged, with its parameters and timed flag.
 */
package com.privotec.publishingsdk.core;

import java.util.Map;

/**
 * Implemented by the app to send the SDK's events to its analytics provider.
 */
public interface AnalyticsDelegate {
    void logEvent(String eventName, Map<String, String> params, boolean timed);
}
