// Stand-in for the Ultra ad mediation SDK (an ad service, not rebuilt here): init makes a
// rewarded video available and tells the listener by a post to the main looper; show of an
// available video plays nothing and calls started, rewarded (success) and closed, in that order.
package com.ultra.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Ultra {
    private static boolean sAvailable = false;
    private static UltraListener sListener;

    public static void init(Activity activity, String applicationKey, String userId, UltraListener listener) {
        sListener = listener;
        sAvailable = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sAvailable = true;
                sListener.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return sAvailable;
    }

    public static void showRewardedVideo() {
        if (!sAvailable || sListener == null) {
            return;
        }
        sListener.onRewardedVideoStarted();
        sListener.onRewardedVideoRewarded(true);
        sListener.onRewardedVideoClosed();
    }
}
