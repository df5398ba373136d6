/*
 * Presents several ad provider bridges to the app as one rewarded-ads service. The constructor
 * builds a shared AdsProviderDelegate and a waterfall list of bridges chosen from the keys.
 * isAdReady asks every bridge, while showAd plays from the first ready bridge in list order and
 * remembers it; lifecycle callbacks go only to that remembered bridge. Provider events reach the
 * app through the AdsProviderDelegate, which also answers isAdPlaying.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.AppLifeCycleMgr;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.services.RewardedAdsDelegate;
import com.privotec.publishingsdk.services.RewardedAdsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardedAdsServiceImpl implements RewardedAdsService, AppLifeCycleDelegate {

    private static final String TAG = RewardedAdsServiceImpl.class.getSimpleName();

    private AdsProviderDelegate mAdsProviderDelegate = null;
    private List<AdsProviderBridge> mAdsProvidersWaterfall = null;
    private AdsProviderBridge mCurrentlyPlayingProvider = null;

    public RewardedAdsServiceImpl(RewardedAdsDelegate delegate, Map<String, String> keys, Activity activity, AppLifeCycleMgr appLifeCycleMgr) {
        // With null keys the service is not registered for lifecycle events and the waterfall
        // stays null. isAdReady then returns false, showAd does nothing and isAdPlaying returns
        // false.
        if (keys == null) {
            Log.d(TAG, "Keys are empty. Intialization Failed!");
        } else {
            appLifeCycleMgr.register(this);

            mAdsProviderDelegate = new AdsProviderDelegate(delegate);
            mAdsProvidersWaterfall = new ArrayList<AdsProviderBridge>();

            initAdsProviders(mAdsProviderDelegate, keys, activity);
        }
    }

    /**
     * The Ultra mediator takes precedence: when both of its keys are present, AdColony is not
     * added even if its keys are set. The Unity ads bridge is checked afterwards, so with all keys
     * set the order is Ultra, then Unity ads.
     */
    private void initAdsProviders(AdsProviderDelegate delegate, Map<String, String> keys, Activity activity) {
        Log.d(TAG, "Initializing ad providers");
        AdsProviderBridge adsProviderBridge;
        boolean skipWF = false;

        String ultraAppKey = keys.get("ultraApplicationKey");
        String ultraUserId = keys.get("ultraApplicationUserId");
        String adColonyAppId = keys.get("adColonyApplicationId");
        String adColonyZoneId = keys.get("adColonyZoneId");
        String unityAdsGameId = keys.get("unityAdsGameId");
        String unityAdsZoneId = keys.get("unityAdsZoneId");

        // ultra
        if (!TextUtils.isEmpty(ultraAppKey) && !TextUtils.isEmpty(ultraUserId)) {

            adsProviderBridge = new UltraBridge();
            mAdsProvidersWaterfall.add(adsProviderBridge);

            // testWaterfall receives the provider name and the bridge's 1-based position in the
            // list. Because it returns false, each bridge that is added is also initialized.
            skipWF = testWaterfall(AdsProviderDelegate.MEDIATOR_ULTRA, mAdsProvidersWaterfall.size());
            if (!skipWF)
                adsProviderBridge.init(delegate, keys, activity);
        } else {
            if (!TextUtils.isEmpty(adColonyAppId) && !TextUtils.isEmpty(adColonyZoneId)) {
                //AdColony
                adsProviderBridge = new AdColonyBridge();
                mAdsProvidersWaterfall.add(adsProviderBridge);

                skipWF = testWaterfall(AdsProviderDelegate.PROVIDER_ADCOLONY, mAdsProvidersWaterfall.size());
                if (!skipWF)
                    adsProviderBridge.init(delegate, keys, activity);
            }
        }

        if (!TextUtils.isEmpty(unityAdsGameId) && !TextUtils.isEmpty(unityAdsZoneId)) {
            //UnityAds
            adsProviderBridge = new UnityAdsBridge();
            mAdsProvidersWaterfall.add(adsProviderBridge);

            skipWF = testWaterfall(AdsProviderDelegate.PROVIDER_UNITYADS, mAdsProvidersWaterfall.size());
            if (!skipWF)
                adsProviderBridge.init(delegate, keys, activity);
        }  else {
            // Logged whenever either Unity ads key is missing, even when an Ultra or AdColony
            // bridge was added above.
            Log.d(TAG, "Missing Keys. Cannot initialize ad providers");
            skipWF = testWaterfall("", mAdsProvidersWaterfall.size());
        }
    }

    ///////////////////////////////////////////////////////////////


    @Override
    public boolean isAdReady() {
        boolean retval = false;

        if (mAdsProvidersWaterfall != null) {
            for (AdsProviderBridge adsProviderBridge : mAdsProvidersWaterfall) {
                // Uses |= rather than ||, so every bridge's isAdReady runs and logs even after one
                // has returned true.
                retval |= adsProviderBridge.isAdReady();
            }
        }

        Log.d(TAG, "isAdReady returned " + (retval ? "YES" : "NO"));
        return retval;
    }

    @Override
    public void showAd() {
        Log.d(TAG, "Trying to show ad");
        if (mAdsProvidersWaterfall != null) {
            for (AdsProviderBridge adsProviderBridge : mAdsProvidersWaterfall) {
                // The first ready bridge in list order wins; if none is ready, nothing is shown
                // and the remembered bridge is unchanged.
                if (adsProviderBridge.isAdReady()) {
                    mCurrentlyPlayingProvider = adsProviderBridge;
                    adsProviderBridge.showAd();
                    return;
                }
            }
        }
    }

    @Override
    public boolean isAdPlaying() {
        boolean retval = false;
        if (mAdsProviderDelegate != null) {
            retval = mAdsProviderDelegate.isAdPlaying();
        }
        return retval;
    }
    /////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////// AppLifeCycleDelegate ///////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onResume(AppLifeCycleResumeState resumeState) {
        Log.d(TAG, "onResume");

        // Only the bridge last asked to show receives lifecycle events; before any showAd, resume
        // and pause reach no bridge.
        if (mCurrentlyPlayingProvider != null) {
            mCurrentlyPlayingProvider.onResume(resumeState);
        }
    }

    @Override
    public void onPaused() {
        Log.d(TAG, "onPaused");

        if (mCurrentlyPlayingProvider != null) {
            mCurrentlyPlayingProvider.onPaused();
        }
    }

    ///////////////////////////////////////////////////////////////

    public boolean testWaterfall(String provider, int alternative) {
        return false;
    }

}
