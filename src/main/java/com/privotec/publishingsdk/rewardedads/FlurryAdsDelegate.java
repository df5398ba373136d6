/*
 * Receives Flurry ad events for any ad space and forwards each, tagged with one provider constant,
 * to the shared AdsProviderDelegate, ignoring which space it came from.
 */
package com.privotec.publishingsdk.rewardedads;

import android.util.Log;

import com.flurry.android.FlurryAdListener;

/**
 * Translates Flurry listener callbacks into AdsProviderDelegate calls tagged PROVIDER_FLURRYADS.
 */
public class FlurryAdsDelegate implements FlurryAdListener {
    private static final String TAG = FlurryAdsDelegate.class.getSimpleName();
    private AdsProviderDelegate mAdsProviderDelegate = null;

    public FlurryAdsDelegate(AdsProviderDelegate delegate) {
        mAdsProviderDelegate = delegate;
        // Registration happens in the constructor, so the delegate must be non-null and knows the
        // provider before any callback arrives.
        mAdsProviderDelegate.registerProvider(AdsProviderDelegate.PROVIDER_FLURRYADS);
    }

    @Override
    public void onAdReceived(String adSpace) {
        // Every ad space maps to the same provider tag, so an ad in one space reads as the whole
        // provider being ready.
        mAdsProviderDelegate.adIsReady(AdsProviderDelegate.PROVIDER_FLURRYADS);
        Log.d(TAG, "Ad is ready for space " + adSpace);
    }

    @Override
    public void onAdFailed(String adSpace) {
        mAdsProviderDelegate.adIsNotReady(AdsProviderDelegate.PROVIDER_FLURRYADS);
        Log.d(TAG, "Ad is not ready for space " + adSpace);
    }

    @Override
    public void onAdOpened(String adSpace) {
        // Opening the ad counts as the start of playback and is reported as adWillShow.
        mAdsProviderDelegate.adWillShow(AdsProviderDelegate.PROVIDER_FLURRYADS);
        Log.d(TAG, "Ad will show");
    }

    @Override
    public void onVideoCompleted(String adSpace) {
        // The reward is granted on video completion; no callback here sends adShouldNotReward.
        mAdsProviderDelegate.adShouldReward(AdsProviderDelegate.PROVIDER_FLURRYADS);
        Log.d(TAG, "Ad should reward");
    }

    @Override
    public void onAdClosed(String adSpace) {
        mAdsProviderDelegate.adDidClose(AdsProviderDelegate.PROVIDER_FLURRYADS);
        Log.d(TAG, "Ad did close");
    }
}
