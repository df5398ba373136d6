/*
 * init checks two keys, then starts Ultra with this object as listener. isAdReady and showAd call
 * Ultra's static methods directly. Ultra's rewarded video callbacks are passed on to
 * AdsProviderDelegate under MEDIATOR_ULTRA. Lifecycle events are only logged.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.ultra.sdk.Ultra;
import com.ultra.sdk.UltraListener;

import java.util.Map;

/**
 * Adapts the Ultra mediator's rewarded video to AdsProviderBridge, reporting as MEDIATOR_ULTRA,
 * and is the SDK's listener itself.
 */
public class UltraBridge implements AdsProviderBridge, UltraListener {
    private static final String TAG = UltraBridge.class.getSimpleName();

    /**
     * Set only when init finds both keys, the same case in which Ultra is started with this
     * listener.
     */
    private AdsProviderDelegate mAdsProviderDelegate = null;

    public UltraBridge() {
    }

    @Override
    public void init(AdsProviderDelegate delegate, Map<String, String> keys, Activity activity) {
        // A missing map entry gives null, which TextUtils.isEmpty treats like an empty string.
        String applicationKey = keys.get("ultraApplicationKey");
        String userId = keys.get("ultraApplicationUserId");

        if (!TextUtils.isEmpty(applicationKey) && !TextUtils.isEmpty(userId)) {
            mAdsProviderDelegate = delegate;
            // Registration comes before Ultra.init, so the provider is known before any callback
            // Ultra makes.
            mAdsProviderDelegate.registerProvider(AdsProviderDelegate.MEDIATOR_ULTRA);

            Ultra.init(activity, applicationKey, userId, this);

            Log.d(TAG, "Initialized with applicationKey=" + applicationKey + " userId=" + userId);
        } else
            Log.d(TAG, "Initialization failed for missing keys: ultraApplicationKey | ultraApplicationUserId");
    }

    @Override
    public boolean isAdReady() {
        // Asks Ultra on every call instead of keeping the last availability callback.
        boolean retval = Ultra.isRewardedVideoAvailable();
        Log.d(TAG, "isAdReady returned " + (retval ? "YES" : "NO"));

        return retval;
    }

    @Override
    public void showAd() {
        Log.d(TAG, "showAd");
        // The outcome comes back only through the listener methods below.
        Ultra.showRewardedVideo();
    }

    @Override
    public void onResume(AppLifeCycleResumeState resumeState) {
        // Ultra gets no lifecycle forwarding; both callbacks only log.
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPaused() {
        Log.d(TAG, "onPaused");
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // Maps one to one onto adIsReady and adIsNotReady, so the delegate hears when readiness is
        // lost as well as gained.
        if (available) {
            mAdsProviderDelegate.adIsReady(AdsProviderDelegate.MEDIATOR_ULTRA);
        } else {
            mAdsProviderDelegate.adIsNotReady(AdsProviderDelegate.MEDIATOR_ULTRA);
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        mAdsProviderDelegate.adWillShow(AdsProviderDelegate.MEDIATOR_ULTRA);
    }

    @Override
    public void onRewardedVideoRewarded(boolean success) {
        // The success flag alone decides between adShouldReward and adShouldNotReward; adDidClose
        // comes separately from onRewardedVideoClosed.
        if (success) {
            mAdsProviderDelegate.adShouldReward(AdsProviderDelegate.MEDIATOR_ULTRA);
        } else {
            mAdsProviderDelegate.adShouldNotReward(AdsProviderDelegate.MEDIATOR_ULTRA);
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        mAdsProviderDelegate.adDidClose(AdsProviderDelegate.MEDIATOR_ULTRA);
    }
}
