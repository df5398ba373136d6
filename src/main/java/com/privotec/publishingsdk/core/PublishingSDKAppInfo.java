/*
 * Wraps the host Activity to give services its version name, its cache folder path and the
 * activity itself for building views.
 */
package com.privotec.publishingsdk.core;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * What the services need to know of the host app.
 */
public class PublishingSDKAppInfo {

    private final Activity mActivity;

    public PublishingSDKAppInfo(Activity activity) {
        mActivity = activity;
    }

    /**
     * @return the app's versionName, or null when the package manager does not know it
     */
    public String getAppVer() {
        try {
            // Flags 0 asks for no extra package data; only versionName is read.
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getCacheDir() {
        // Returned as an absolute path string, so callers can pass it straight to File(String,
        // String).
        return mActivity.getCacheDir().getAbsolutePath();
    }

    public Activity getActivity() {
        return mActivity;
    }
}
