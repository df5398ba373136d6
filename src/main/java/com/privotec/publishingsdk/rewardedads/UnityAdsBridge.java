/*
 * Wraps the static UnityAds SDK for one zone. init reads the game and zone ids, registers
 * PROVIDER_UNITYADS and starts UnityAds with this object as listener. Readiness checks and shows
 * target the stored zone, and UnityAds callbacks become AdsProviderDelegate calls. Lifecycle
 * events are only logged.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsListener;

import java.util.Map;

/**
 * Adapts Unity Ads rewarded video to AdsProviderBridge for the single zone named by
 * unityAdsZoneId, and is the SDK's listener itself.
 */
public class UnityAdsBridge implements AdsProviderBridge, UnityAdsListener {
    private static final String TAG = UnityAdsBridge.class.getSimpleName();

    private AdsProviderDelegate mAdsProviderDelegate = null;
    /**
     * init overwrites this with the unityAdsZoneId entry before the key check, whether or not init
     * succeeds.
     */
    private String mZoneId = "";

    public UnityAdsBridge() {
    }

    @Override
    public void init(AdsProviderDelegate delegate, Map<String, String> keys, Activity activity) {
        String gameId = keys.get("unityAdsGameId");
        mZoneId = keys.get("unityAdsZoneId");

        // Both ids are required; if either is missing or empty, no delegate is kept, nothing
        // registers and UnityAds is not started.
        if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(mZoneId)) {
            mAdsProviderDelegate = delegate;
            mAdsProviderDelegate.registerProvider(AdsProviderDelegate.PROVIDER_UNITYADS);

            UnityAds.init(activity, gameId, mZoneId, this);

            Log.d(TAG, "Initialized with gameId=" + gameId + " zoneID=" + mZoneId);
        } else
            Log.d(TAG, "Initialization failed for missing keys: unityAdsGameId | unityAdsZoneId");
    }

    @Override
    public boolean isAdReady() {
        // Asks UnityAds on each call, for the stored zone only.
        boolean retval = UnityAds.isReady(mZoneId);
        Log.d(TAG, "isAdReady for zone=" + mZoneId + " returned " + (retval ? "YES" : "NO"));

        return retval;
    }

    @Override
    public void showAd() {
        Log.d(TAG, "showAd for zone=" + mZoneId);
        UnityAds.show(mZoneId);
    }

    @Override
    public void onResume(AppLifeCycleResumeState resumeState) {
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPaused() {
        Log.d(TAG, "onPaused");
    }

    @Override
    public void onFetchCompleted(String zoneId) {
        // Only a finished fetch reports readiness; no callback here sends adIsNotReady, and the
        // zone argument is ignored.
        mAdsProviderDelegate.adIsReady(AdsProviderDelegate.PROVIDER_UNITYADS);
    }

    @Override
    public void onVideoStarted(String zoneId) {
        mAdsProviderDelegate.adWillShow(AdsProviderDelegate.PROVIDER_UNITYADS);
    }

    @Override
    public void onVideoCompleted(String zoneId, boolean skipped) {
        // Skipping is the only case that withholds the reward; e.g. skipped false gives
        // adShouldReward.
        if (skipped) {
            mAdsProviderDelegate.adShouldNotReward(AdsProviderDelegate.PROVIDER_UNITYADS);
        } else {
            mAdsProviderDelegate.adShouldReward(AdsProviderDelegate.PROVIDER_UNITYADS);
        }
    }

    @Override
    public void onHide(String zoneId) {
        // Hiding the Unity Ads view counts as the ad closing.
        mAdsProviderDelegate.adDidClose(AdsProviderDelegate.PROVIDER_UNITYADS);
    }
}
