package com.privotec.publishingsdk.core;

/**
 * Errors reported through LocationMgrDelegate.onLocationFailed.
 */
public enum PublishingSDKErrors {
    /** neither domain gave the location's page */
    LOAD_FAILED,
    /** show of a location that has no page */
    NOT_LOADED
}
