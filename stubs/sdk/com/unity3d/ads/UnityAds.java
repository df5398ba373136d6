// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): init makes the zone ready and
// tells the listener by a post to the main looper; show of a ready zone plays nothing and calls
// started, completed (not skipped) and hidden, in that order.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    private static final Set<String> sReadyZones = new HashSet<>();
    private static UnityAdsListener sListener;

    public static void init(Activity activity, String gameId, final String zoneId, UnityAdsListener listener) {
        sListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sReadyZones.add(zoneId);
                sListener.onFetchCompleted(zoneId);
            }
        });
    }

    public static boolean isReady(String zoneId) {
        return sReadyZones.contains(zoneId);
    }

    public static void show(String zoneId) {
        if (!isReady(zoneId) || sListener == null) {
            return;
        }
        sListener.onVideoStarted(zoneId);
        sListener.onVideoCompleted(zoneId, false);
        sListener.onHide(zoneId);
    }
}
