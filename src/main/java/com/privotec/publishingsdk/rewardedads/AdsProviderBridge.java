/*
 * Contract for each rewarded ad provider adapter: it also receives lifecycle events and reports
 * readiness, playback and reward through AdsProviderDelegate.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;

import com.privotec.publishingsdk.core.AppLifeCycleDelegate;

import java.util.Map;

/**
 * One ad provider in the rewarded ads waterfall.
 */
public interface AdsProviderBridge extends AppLifeCycleDelegate {
    void init(AdsProviderDelegate delegate, Map<String, String> keys, Activity activity);

    boolean isAdReady();

    void showAd();
}
