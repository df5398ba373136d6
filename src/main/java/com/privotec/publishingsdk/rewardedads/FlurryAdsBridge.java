/*
 * Adapts Flurry ads to the AdsProviderBridge calls. init needs a non-empty flurryVideoSpace key;
 * with it, init sets a FlurryAdsDelegate as the Flurry ad listener and fetches a fullscreen ad
 * into a FrameLayout made for that purpose. isAdReady and showAd use that ad space and layout, and
 * the lifecycle methods only log.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAds;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;

import java.util.Map;

public class FlurryAdsBridge implements AdsProviderBridge {
    private static final String TAG = FlurryAdsBridge.class.getSimpleName();

    private Activity mActivity = null;
    private String mAdSpace = "";
    private FrameLayout mAdLayout = null;

    public FlurryAdsBridge() {
    }

    @Override
    public void init(AdsProviderDelegate delegate, Map<String, String> keys, Activity activity) {
        mAdSpace = keys.get("flurryVideoSpace");

        // Without the key nothing is fetched, and mActivity and mAdLayout stay null.
        if (TextUtils.isEmpty(mAdSpace)) {
            Log.d(TAG, "Initialization failed for missing keys: flurryVideoSpace");
        } else {
            FlurryAdsDelegate flurryAdsDelegate = new FlurryAdsDelegate(delegate);
            mActivity = activity;
            mAdLayout = new FrameLayout(activity);

            FlurryAds.setAdListener(flurryAdsDelegate);
            FlurryAds.fetchAd(mActivity, mAdSpace, mAdLayout, FlurryAdSize.FULLSCREEN);

            Log.d(TAG,"Initialized with adSpace=" + mAdSpace);
        }
    }

    @Override
    public boolean isAdReady() {
        boolean retval = FlurryAds.isAdReady(mAdSpace);
        Log.d(TAG, "isAdReady for space=" + mAdSpace + " returned " + (retval ? "YES" : "NO"));

        return retval;
    }

    @Override
    public void showAd() {
        // Displays into the same layout that the fetch in init used.
        FlurryAds.displayAd(mActivity, mAdSpace, mAdLayout);
        Log.d(TAG, "showAd for space=" + mAdSpace);
    }

    @Override
    public void onResume(AppLifeCycleResumeState resumeState) {
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPaused() {
        Log.d(TAG, "onPaused");
    }
}
