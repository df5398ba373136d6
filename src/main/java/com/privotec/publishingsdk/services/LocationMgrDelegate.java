/*
 * Callbacks to the app for the configuration load and for each location's load, failure, show and
 * close.
 */
package com.privotec.publishingsdk.services;

import com.privotec.publishingsdk.core.PublishingSDKErrors;

/**
 * Implemented by the app to hear of the location configuration and the locations.
 */
public interface LocationMgrDelegate {
    void onConfigurationLoaded();

    void onLocationLoaded(String location);

    void onLocationFailed(String location, PublishingSDKErrors error);

    void onShown(String location);

    void onClosed(String location);
}
