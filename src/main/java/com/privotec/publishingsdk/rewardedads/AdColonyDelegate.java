/*
 * Translates AdColony listener callbacks into AdsProviderDelegate notifications tagged with the
 * AdColony provider name. Construction registers that provider, so its status is unknown until the
 * first availability change arrives. Ad start, attempt finished, availability change and reward
 * each map to one notification.
 */
package com.privotec.publishingsdk.rewardedads;

import android.util.Log;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

public class AdColonyDelegate implements AdColonyAdListener, AdColonyAdAvailabilityListener, AdColonyV4VCListener {
    private static final String TAG = AdColonyDelegate.class.getSimpleName();
    private AdsProviderDelegate mAdsProviderDelegate = null;

    public AdColonyDelegate(AdsProviderDelegate delegate) {
        // This is a Java assert, checked only when assertions are enabled; otherwise a null
        // delegate fails on the next line with a NullPointerException.
        assert (delegate != null);
        mAdsProviderDelegate = delegate;
        mAdsProviderDelegate.registerProvider(AdsProviderDelegate.PROVIDER_ADCOLONY);
    }

    @Override
    public void onAdColonyAdStarted(final AdColonyAd ad) {
        mAdsProviderDelegate.adWillShow(AdsProviderDelegate.PROVIDER_ADCOLONY);
        Log.d(TAG, "Ad will show");

    }
    @Override
    public void onAdColonyAdAttemptFinished(final AdColonyAd ad) {
        // Every finished attempt is reported as a close, without looking at the ad argument.
        mAdsProviderDelegate.adDidClose(AdsProviderDelegate.PROVIDER_ADCOLONY);
        Log.d(TAG, "Ad did close");

    }
    @Override
    public void onAdColonyAdAvailabilityChange(boolean available, String zoneId) {
        if (available) {
            mAdsProviderDelegate.adIsReady(AdsProviderDelegate.PROVIDER_ADCOLONY);
        } else {
            mAdsProviderDelegate.adIsNotReady(AdsProviderDelegate.PROVIDER_ADCOLONY);
        }
        Log.d(TAG, "Ad is " + (available ? "" : "not ") + "ready for zone " + zoneId);
    }
    @Override
    public void onAdColonyV4VCReward(final AdColonyV4VCReward reward) {
        // An unsuccessful reward is still reported, as adShouldNotReward, so the app hears an
        // outcome either way.
        if (reward.success()) {
            mAdsProviderDelegate.adShouldReward(AdsProviderDelegate.PROVIDER_ADCOLONY);
        } else {
            mAdsProviderDelegate.adShouldNotReward(AdsProviderDelegate.PROVIDER_ADCOLONY);
        }
        Log.d(TAG, "Ad should " + (reward.success() ? "" : "not ") + "reward");
    }


}
