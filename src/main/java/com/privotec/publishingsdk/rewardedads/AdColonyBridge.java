/*
 * Adapts the AdColony library to the AdsProviderBridge calls used by the rewarded-ads service.
 * init reads four keys, configures AdColony and registers one AdColonyDelegate as both the reward
 * listener and the availability listener, and that delegate reports events to the shared
 * AdsProviderDelegate. isAdReady and showAd then work on the zone id saved here, and the lifecycle
 * methods pass resume and pause on to AdColony.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;

import java.util.Map;

public class AdColonyBridge implements AdsProviderBridge {
    private static final String TAG = AdColonyBridge.class.getSimpleName();

    private Activity mActivity = null;
    private AdColonyDelegate mAdColonyDelegate = null;
    private String mZoneId = "";


    public AdColonyBridge() {

    }

    @Override
    public void init(AdsProviderDelegate delegate, Map<String, String> keys, Activity activity) {
        // 1) get applicationId from keys
        // 2) get app version from keys
        // 3) get store from keys
        // 4) init AdColonyDelegate
        // 5) configure
        // 6) lock non-tablet devices to portrait
        // 7) call AdColony.addV4VCListener()
        // 8) call AdColony.addAdAvailabilityListener()

        String store = keys.get("store");
        String version = keys.get("appVersion");
        String applicationId = keys.get("adColonyApplicationId");
        mZoneId = keys.get("adColonyZoneId");

        // All four keys must be non-empty; otherwise nothing is configured, mActivity stays null
        // and mZoneId keeps whatever value the map gave.
        if (!TextUtils.isEmpty(applicationId) && !TextUtils.isEmpty(mZoneId) &&
                !TextUtils.isEmpty(store) && !TextUtils.isEmpty(version)) {
            // With version "1.0" and store "google", the options string becomes
            // "version:1.0,store:google,skippable".
            String client_options = "version:" + version + ",store:" + store + ",skippable";
            mAdColonyDelegate = new AdColonyDelegate(delegate);
            mActivity = activity;

            AdColony.configure(mActivity, client_options, applicationId, mZoneId);

            if (!AdColony.isTablet()) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            AdColony.addV4VCListener(mAdColonyDelegate);
            AdColony.addAdAvailabilityListener(mAdColonyDelegate);

            Log.d(TAG,"Initialized with applicationId=" + applicationId + " zoneID=" + mZoneId + " client_options=" + client_options);
        } else
            Log.d(TAG,"Initialization failed for missing keys: adColonyApplicationId | adColonyZoneId | store | appVersion");
    }

    @Override
    public boolean isAdReady() {

        // Ready only when AdColony reports the zone status as exactly "active"; any other status
        // string gives false.
        boolean retval = AdColony.statusForZone(mZoneId).equals("active");
        Log.d(TAG, "isAdReady for zone=" + mZoneId + " returned " + (retval ? "YES" : "NO"));

        return retval;
    }

    @Override
    public void showAd() {
        Log.d(TAG, "showAd for zone=" + mZoneId);

        // The delegate is attached as this ad's listener, so the ad's start and finish reach
        // AdsProviderDelegate.
        AdColonyV4VCAd v4vc_ad = new AdColonyV4VCAd(mZoneId).withListener(mAdColonyDelegate);
        v4vc_ad.show();
    }

    @Override
    public void onResume(AppLifeCycleResumeState resumeState) {
        Log.d(TAG, "onResume");
        // Passes mActivity, which only a successful init sets.
        AdColony.resume(mActivity);
    }

    @Override
    public void onPaused() {
        Log.d(TAG, "onPaused");
        AdColony.pause();
    }
}
