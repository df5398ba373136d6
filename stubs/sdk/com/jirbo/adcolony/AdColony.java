// Stand-in for the AdColony SDK (an ad service, not rebuilt here): configure makes the zones ready
// and tells the availability listeners by a post to the main looper; no ads are fetched.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdColony {
    private static final Map<String, String> sZoneStatus = new HashMap<>();
    private static final List<AdColonyAdAvailabilityListener> sAvailabilityListeners = new ArrayList<>();
    static final List<AdColonyV4VCListener> sV4VCListeners = new ArrayList<>();

    /** Starts the SDK afresh: earlier zones and listeners are dropped. */
    public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds) {
        sZoneStatus.clear();
        sAvailabilityListeners.clear();
        sV4VCListeners.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String zoneId : zoneIds) {
                    sZoneStatus.put(zoneId, "active");
                    for (AdColonyAdAvailabilityListener listener : new ArrayList<>(sAvailabilityListeners)) {
                        listener.onAdColonyAdAvailabilityChange(true, zoneId);
                    }
                }
            }
        });
    }

    public static boolean isTablet() {
        // Always false here, whatever the device, unlike the AdColony SDK, which reports whether
        // it runs on a tablet.
        return false;
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        sV4VCListeners.add(listener);
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        sAvailabilityListeners.add(listener);
    }

    /** "active" for a configured zone, "invalid" for any other. */
    public static String statusForZone(String zoneId) {
        String status = sZoneStatus.get(zoneId);
        return status == null ? "invalid" : status;
    }

    /**
     * Empty here, like pause; the AdColony SDK uses these to follow the activity's lifecycle.
     */
    public static void resume(Activity activity) {
    }

    public static void pause() {
    }
}
