/*
 * The app uses this to check for, show and track playback of rewarded ads.
 */
package com.privotec.publishingsdk.services;

/**
 * Rewarded video ads from the first ready provider.
 */
public interface RewardedAdsService {
    boolean isAdReady();

    void showAd();

    boolean isAdPlaying();
}
