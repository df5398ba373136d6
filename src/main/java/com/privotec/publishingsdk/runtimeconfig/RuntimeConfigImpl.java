/*
 * Fetches the runtime configuration JSON on each launch and answers string lookups from it. The
 * constructor registers with the lifecycle manager, and initialize must supply the connector,
 * store, app info and timeout before the first onResume. Each LAUNCH replaces the stored object
 * only when a new body parses.
 */
package com.privotec.publishingsdk.runtimeconfig;

import android.net.Uri;
import android.util.Log;

import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.AppLifeCycleMgr;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.Connector;
import com.privotec.publishingsdk.core.PublishingSDKAppInfo;
import com.privotec.publishingsdk.services.RuntimeConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the runtime configuration, a JSON object, through the connector on each launch and keeps
 * the last one loaded.
 */
public class RuntimeConfigImpl implements RuntimeConfig, AppLifeCycleDelegate {

    private static final String TAG = RuntimeConfigImpl.class.getSimpleName();
    private Connector mConnector;
    private String mStore;
    private PublishingSDKAppInfo mAppInfo;
    private long mTimeout;
    /**
     * Null until the first successful load; a failed fetch or parse keeps the previous object.
     */
    private JSONObject mConfiguration;

    public RuntimeConfigImpl(AppLifeCycleMgr appLifeCycleMgr) {
        appLifeCycleMgr.register(this);
    }

    public void initialize(Connector connector, String store, PublishingSDKAppInfo appInfo, long timeout) {
        mConnector = connector;
        mStore = store;
        mAppInfo = appInfo;
        mTimeout = timeout;
    }

    @Override
    public String getString(String key, String def) {
        // has() is checked first, so a present key gives its value as a string, e.g. {"a":5} gives
        // "5" for a, while an absent key or no configuration gives def.
        return (mConfiguration != null && mConfiguration.has(key)) ? mConfiguration.optString(key) : def;
    }

    @Override
    public void onResume(AppLifeCycleResumeState resumeState) {
        // Only LAUNCH triggers a fetch; later resumes keep the loaded configuration.
        if (resumeState != AppLifeCycleResumeState.RESUME) {
            // E.g. store google and version 1.0 give
            // /runtimeconfig.json?store=google&appVersion=1.0.
            String config = mConnector.get("/runtimeconfig.json?store=" + Uri.encode(mStore)
                    + "&appVersion=" + Uri.encode(mAppInfo.getAppVer()), mTimeout);
            // A null from the connector means no body, so the old configuration stays.
            if (config != null) {
                try {
                    mConfiguration = new JSONObject(config);
                } catch (JSONException e) {
                    // A parse error leaves mConfiguration as it was.
                    Log.e(TAG, "failed to parse runtime configuration, exception: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onPaused() {
        // nothing to do here
    }
}
