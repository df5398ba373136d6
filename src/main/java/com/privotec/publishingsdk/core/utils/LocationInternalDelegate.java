/*
 * Mirrors LocationMgrDelegate with the reporting service attached, so one receiver can tell
 * several sources apart.
 */
package com.privotec.publishingsdk.core.utils;

import com.privotec.publishingsdk.core.PublishingSDKErrors;

/**
 * How the app shelf reports its locations to the location manager; caller is the reporting
 * service.
 */
public interface LocationInternalDelegate {
    void onLocationLoaded(String location, Object caller);

    /**
     * AppShelfServiceImpl sends LOAD_FAILED from initLocations and NOT_LOADED from show.
     */
    void onLocationFailed(String location, PublishingSDKErrors error, Object caller);

    void onShown(String location, Object caller);

    void onClosed(String location, Object caller);
}
