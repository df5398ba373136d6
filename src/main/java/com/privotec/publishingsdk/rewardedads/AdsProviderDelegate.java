/*
 * Gathers notifications from ad provider bridges and turns them into calls on one
 * RewardedAdsDelegate, plus analytics events. Provider readiness lives in a static map shared by
 * every instance. Each ready or not-ready notice updates one entry and recomputes an overall
 * status, and the app's delegate is called only when that status changes. Show and close notices
 * set a playing flag that the service reads through isAdPlaying, and each instance counts its own
 * views and rewards for analytics.
 */
package com.privotec.publishingsdk.rewardedads;

import android.util.Log;

import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.services.RewardedAdsDelegate;

import java.util.HashMap;
import java.util.Map;

public class AdsProviderDelegate {
    private static final String TAG = AdsProviderDelegate.class.getSimpleName();

    // mediators
    public static final String MEDIATOR_ULTRA =  "Ultra";

    // providers
    public static final String PROVIDER_ADCOLONY = "AdColony";
    public static final String PROVIDER_VUNGLE = "Vungle";
    public static final String PROVIDER_FLURRYADS = "FlurryAds";
    public static final String PROVIDER_UNITYADS = "UnityAds";
    public static final String PROVIDER_SUPERSONICADS = "SupersonicAds";

    /**
     * Statuses are compared by reference with == and !=. That matches equal values here because
     * autoboxed Integers from -128 to 127 are cached objects.
     */
    protected static final Integer StatusUnknown = -1;
    protected static final Integer StatusNotReady = 0;
    protected static final Integer StatusReady = 1;

    /**
     * Static, so it is shared by all instances and created only by the first constructor; entries
     * persist from one instance to the next.
     */
    private static Map<String,Integer> mProvidersStatus = null;
    /**
     * Starts as StatusUnknown, which calculateStatus never returns, so the first ready or
     * not-ready notice after the class loads always reaches the app delegate.
     */
    private static Integer mStatus = StatusUnknown;

    private int viewCounter = 0;
    private int rewardCounter = 0;
    private boolean isAdPlaying = false;
    private RewardedAdsDelegate mRewardedAdsDelegate = null;

    public AdsProviderDelegate(RewardedAdsDelegate delegate) {
        assert(delegate != null);

        mRewardedAdsDelegate = delegate;

        if (mProvidersStatus == null) {
            mProvidersStatus = new HashMap<String, Integer>();
        }
    }

    ///////////////////////////////////////////////////////////////
    /////////////// Notifications from providers //////////////////
    //////////////////////////////////////////////////////////////

    public void registerProvider(String provider) {
        // Registering a provider again resets its entry to unknown, and calculateStatus counts
        // unknown as not ready.
        mProvidersStatus.put(provider, StatusUnknown);
        Log.d(TAG, "Register provider : " + provider);
    }

    public void adIsReady(String provider) {
        notifyReady(StatusReady, provider);
    }

    public void adIsNotReady(String provider) {
        notifyReady(StatusNotReady, provider);
    }

    public void adWillShow(String provider) {
        isAdPlaying = true;
        mRewardedAdsDelegate.adWillShow();
        logAnalyticsForProvider(provider, false);
        Log.d(TAG, provider + " notification : Ad will show");
    }

    public void adDidClose(String provider) {
        mRewardedAdsDelegate.adDidClose();
        isAdPlaying = false;
        Log.d(TAG, provider + " notification : Ad did close");
    }

    public void adShouldReward(String provider) {
        mRewardedAdsDelegate.adShouldReward();
        logAnalyticsForProvider(provider, true);
        Log.d(TAG, provider + " notification : Ad should reward");
    }

    public void adShouldNotReward(String provider) {
        mRewardedAdsDelegate.adShouldNotReward();
        Log.d(TAG, provider + " notification : Ad should not reward");
    }

    ///////////////////////////////////////////////////////////////

    public boolean isAdPlaying() {
        return isAdPlaying;
    }

    /**
     * Example: AdColony ready, then Vungle not ready, keeps the overall status ready, so the
     * second notice is silent. Only when AdColony also goes not ready does adIsNotReady fire.
     */
    private void notifyReady(Integer status, String provider) {
        mProvidersStatus.put(provider, status);
        Integer newStatus = calculateStatus();

        if (newStatus != mStatus) {
            mStatus = newStatus;
            if (mStatus == StatusReady) {
                mRewardedAdsDelegate.adIsReady();
            } else {
                mRewardedAdsDelegate.adIsNotReady();
            }
            Log.d(TAG, provider + " notification : Ad is " + ((mStatus == StatusReady) ? "" : "not ") + "Ready");
        }

    }

    /**
     * Ready if any provider is ready; otherwise not ready, including when the map is empty or
     * holds only unknown entries.
     */
    private Integer calculateStatus() {

        for (Integer status: mProvidersStatus.values()) {
            if (status == StatusReady) {
                return StatusReady;
            }
        }

        return StatusNotReady;
    }


    /**
     * Views and rewards each have their own per-instance counter, incremented before logging, so
     * the first view logs "1" and the third reward logs "3".
     */
    private void logAnalyticsForProvider(String provider, boolean isReward) {
        String eventName;
        if (isReward) {
            eventName = "Rewarded Ads Reward Achieved";
        } else {
            eventName = "Rewarded Ads View";
        }

        int counter;
        if (isReward) {
            counter = ++rewardCounter;
        } else {
            counter = ++viewCounter;
        }
        String times = Integer.toString(counter);

        Map<String,String> params = new HashMap<String,String>(2);
        params.put("Ad Provider", provider);
        params.put("Times Per Session", times);

        ServiceManager.instance().getAnalytics().logEvent(eventName, params, false);

        Log.d(TAG, "Log Analytics Event :: " + eventName +
                " Ad Provider=" + provider +
                " Times Per Session=" + times);
    }
}
