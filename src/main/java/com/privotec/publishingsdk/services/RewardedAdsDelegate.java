/*
 * Rewarded ad callbacks for the app, matching the provider events but without a provider tag.
 */
package com.privotec.publishingsdk.services;

/**
 * Implemented by the app to hear of rewarded ads.
 */
public interface RewardedAdsDelegate {
    void adIsReady();

    void adIsNotReady();

    void adWillShow();

    void adDidClose();

    void adShouldReward();

    void adShouldNotReward();
}
