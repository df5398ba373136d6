// Stand-in for the Flurry ads SDK (an ad service, not rebuilt here): fetchAd makes the space ready
// and tells the listener by a post to the main looper; displayAd of a ready space plays nothing
// and calls opened, video completed and closed, in that order.
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class FlurryAds {
    private static final Set<String> sReadySpaces = new HashSet<>();
    private static FlurryAdListener sListener;

    public static void setAdListener(FlurryAdListener listener) {
        sListener = listener;
    }

    public static void fetchAd(Context context, final String adSpace, ViewGroup layout, FlurryAdSize size) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sReadySpaces.add(adSpace);
                if (sListener != null) {
                    sListener.onAdReceived(adSpace);
                }
            }
        });
    }

    public static boolean isAdReady(String adSpace) {
        return sReadySpaces.contains(adSpace);
    }

    public static void displayAd(Context context, String adSpace, ViewGroup layout) {
        if (!isAdReady(adSpace) || sListener == null) {
            return;
        }
        sListener.onAdOpened(adSpace);
        sListener.onVideoCompleted(adSpace);
        sListener.onAdClosed(adSpace);
    }
}
