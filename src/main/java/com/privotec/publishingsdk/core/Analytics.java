/*
 * Lets SDK code log events without checking whether the app supplied a delegate.
 */
package com.privotec.publishingsdk.core;

import java.util.Map;

/**
 * Hands the SDK's events to the app's AnalyticsDelegate; without one they are dropped.
 */
public class Analytics {

    private final AnalyticsDelegate mDelegate;

    public Analytics(AnalyticsDelegate delegate) {
        mDelegate = delegate;
    }

    public void logEvent(String eventName, Map<String, String> params, boolean timed) {
        // A null delegate is accepted by the constructor and makes every call do nothing.
        if (mDelegate != null) {
            mDelegate.logEvent(eventName, params, timed);
        }
    }
}
