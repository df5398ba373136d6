/*
 * Serves location-keyed configuration values and passes location display and events between the
 * app and an app-shelf service. When a lifecycle resume is not a plain RESUME, onResume loads a
 * string map through LocationMgrServer. It tries the server domain first, then the default domain,
 * stores the result in mConfiguration and notifies the delegate; the typed getters then read from
 * that map. setAppshelfService must run before initLocations or show, and location callbacks go
 * straight to the LocationMgrDelegate with the caller argument dropped.
 */
package com.privotec.publishingsdk.monetization.locationmgr;

import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.AppLifeCycleMgr;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.PublishingSDKErrors;
import com.privotec.publishingsdk.core.utils.LocationInternalDelegate;
import com.privotec.publishingsdk.services.AppShelfService;
import com.privotec.publishingsdk.services.LocationMgr;
import com.privotec.publishingsdk.services.LocationMgrDelegate;

import java.util.Map;

import junit.framework.Assert;

public class LocationMgrImpl implements LocationMgr, AppLifeCycleDelegate, LocationInternalDelegate {

    private static final String SERVER_DOMAIN = "location.ttpsdk.info";
    private static final String DEFAULT_DOMAIN = "default.ttpsdk.info";
    AppShelfService mAppShelfService;

    LocationMgrDelegate mDelegate;
    private Map<String, String> mConfiguration;
    protected Map<String, String> mLocations;
    String mServerDomain;
    String mDefaultDomain;

    /**
     * Construction only registers for lifecycle events, so the first configuration load waits for
     * the first non-RESUME onResume. A null domain argument selects the matching built-in
     * constant.
     */
    private LocationMgrImpl(AppLifeCycleMgr appLifeCycleMgr, LocationMgrDelegate delegate, String serverDomain, String defaultDomain) {
        mDelegate = delegate;
        appLifeCycleMgr.register(this);
        mServerDomain = (null == serverDomain) ? SERVER_DOMAIN : serverDomain;
        mDefaultDomain = (null == defaultDomain) ? DEFAULT_DOMAIN : defaultDomain;
    }

    private void setAppshelfService(AppShelfService appShelfService) {
        mAppShelfService = appShelfService;
    }
    private void initLocations(Map<String, String> locations) {
        // Throws JUnit's AssertionFailedError when setAppshelfService has not run first.
        Assert.assertNotNull(mAppShelfService);
        mLocations = locations;
        mAppShelfService.initLocations(mLocations);
    }

    @Override
    public void show(String location) {
        mAppShelfService.show(location);
    }

    /**
     * returns configuration value for the key. Returns "" if no configuration is loaded
     */
    @Override
    public String getString(String key) {
        String retval = "";
        if (mConfiguration != null) {
            // For a key absent from a loaded configuration, Map.get gives null, so this method
            // returns "" only before any configuration is loaded.
            retval = mConfiguration.get(key);
        }
        return retval;
    }
    @Override
    public String getString(String key, String def) {
        // A null from a missing key becomes def, but the "" returned before any configuration is
        // loaded is passed through unchanged, so def is not used then.
        String result = getString(key);
        if (result == null) {
            result = def;
        }
        return result;
    }

    @Override
    public boolean getBool(String key, boolean def) {
        // Values other than "yes" (any case) must parse as integers: "0" gives false and any other
        // integer, such as "2" or "-1", gives true. A missing or empty value, as when no
        // configuration is loaded, gives def.
        String result = getString(key);
        if (result != null && !result.isEmpty()) {
            if (result.equalsIgnoreCase("yes")) {
                def = true;
            } else if (Integer.parseInt(result) != 0) {
                def = true;
            } else {
                def = false;
            }
        }
        return def;
    }
    @Override
    public int getInt(String key, int def) {
        // The value must parse as an int, or parseInt throws NumberFormatException. A missing or
        // empty value, as when no configuration is loaded, gives def.
        String result = getString(key);
        if (result != null && !result.isEmpty()) {
            return Integer.parseInt(result);
        } else {
            return def;
        }
    }
    @Override
    public float getFloat(String key, float def) {
        String result = getString(key);
        // Same rule as getInt: a missing or empty value gives def, and other text must parse with
        // Float.parseFloat ("2.5" gives 2.5f) or NumberFormatException is thrown.
        if (result != null && !result.isEmpty()) {
            return Float.parseFloat(result);
        } else {
            return def;
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////// LocationInternalDelegate //////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onLocationLoaded(String location, Object caller) {
        // These callbacks call the constructor's delegate without a null check, so that delegate
        // must be non-null.
        mDelegate.onLocationLoaded(location);
    }
    @Override
    public void onLocationFailed(String location, PublishingSDKErrors error, Object caller) {
        mDelegate.onLocationFailed(location, error);
    }
    @Override
    public void onShown(String location, Object caller) {
        mDelegate.onShown(location);
    }
    @Override
    public void onClosed(String location, Object caller) {
        mDelegate.onClosed(location);
    }
    /////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////// AppLifeCycleDelegate /////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onResume(AppLifeCycleResumeState resumeState) {
        if (resumeState != AppLifeCycleResumeState.RESUME) {    // request configuration from the server only if the app wasn't resumed
            LocationMgrServer srv = new LocationMgrServer();
            // Null here covers both an empty HTTP result and a body that is not a JSON object, and
            // either case leads to the default-domain attempt.
            Map<String, String> config = srv.getConfiguration(mServerDomain);
            if (config == null) {                                   // could not download the configuration
                config = srv.getDefaultConfiguration(mDefaultDomain);
            }
            // When both loads fail, any configuration loaded earlier stays in place rather than
            // being cleared.
            if (config != null) {                                   // could load default configuration
                mConfiguration = config;
            }
            // The delegate is notified even when neither load succeeded, so the getters may still
            // be serving old values or the no-configuration fallbacks.
            mDelegate.onConfigurationLoaded();
        }
    }
    @Override
    public void onPaused() {
        // nothing to do here
    }

}
