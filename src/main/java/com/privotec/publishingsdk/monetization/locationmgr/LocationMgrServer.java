package com.privotec.publishingsdk.monetization.locationmgr;

import android.util.Log;

import com.privotec.publishingsdk.core.HttpConnector;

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
    private static final String CONFIGURATION_PATH = "/locations.json";
    private static final long TIMEOUT = 10000;

    public LocationMgrServer() {
    }

    /**
     * @return the configuration at /locations.json on the server domain, or null when it gives
     * none or it does not parse
     */
    public Map<String, String> getConfiguration(String serverDomain) {
        return loadConfiguration(serverDomain);
    }

    /**
     * @return the configuration at /locations.json on the default domain, or null when it gives
     * none or it does not parse
     */
    public Map<String, String> getDefaultConfiguration(String defaultDomain) {
        return loadConfiguration(defaultDomain);
    }

    private Map<String, String> loadConfiguration(String domain) {
        Map<String, String> configuration = null;
        String config = new HttpConnector(domain).get(CONFIGURATION_PATH, TIMEOUT);
        if (config != null) {
            configuration = parseConfiguration(config);
        }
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
