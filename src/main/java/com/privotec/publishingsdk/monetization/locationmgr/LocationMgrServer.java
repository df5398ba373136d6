package com.privotec.publishingsdk.monetization.locationmgr;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Source of location configuration for LocationMgrImpl, which tries getConfiguration first and
 * getDefaultConfiguration second.
 */
public class LocationMgrServer {

    private static final String TAG = LocationMgrServer.class.getSimpleName();

    public LocationMgrServer() {
    }

    /**
     * @return always null; no configuration source is available
     */
    public Map<String, String> getConfiguration(String serverDomain) {
        Map<String, String> configuration = null;

        return configuration;
    }

    /**
     * @return always null; no default configuration is available
     */
    public Map<String, String> getDefaultConfiguration(String defaultDomain) {
        Map<String, String> configuration = null;

        return configuration;
    }

    /**
     * Flattens a top-level JSON object into a key/value map sized to its key count. Non-string
     * values are coerced to text by getString. Text that is not a JSON object is logged and yields
     * null.
     */
    private Map<String, String> parseConfiguration(String config) {
        Map<String, String> configuration = null;
        try {
            JSONObject jobj = new JSONObject(config);

            configuration = new HashMap<String, String>(jobj.length());
            for (Iterator<String> it = jobj.keys(); it.hasNext(); ) {
                String key = it.next();
                String val = jobj.getString(key);
                configuration.put(key, val);
            }
        } catch (JSONException e) {
            Log.e(TAG, "failed to parse location configuration, exception: " + e.getMessage());
        }
        return configuration;
    }

}
