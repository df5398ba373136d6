/*
 * A host activity that wires every SDK service in onCreate. It calls ServiceManager.setup with
 * itself as the activity and registers itself as the analytics, startup, location and rewarded ads
 * delegate. It configures splash images, game level data, the location manager, the app shelf and
 * two ad providers, then calls start. It forwards its own resume and pause to the SDK's lifecycle
 * manager, and each delegate method only prints a tagged line, so a run's output shows the order
 * of SDK events.
 */
package com.privotec.publishingsdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.privotec.publishingsdk.core.AnalyticsDelegate;
import com.privotec.publishingsdk.core.PublishingSDKErrors;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.StartupDelegate;
import com.privotec.publishingsdk.services.LocationMgrDelegate;
import com.privotec.publishingsdk.services.RewardedAdsDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part of a game that uses the SDK. The domains come from the launching Intent's
 * extras "defaultDomain" and "serverDomain"; the delegates print what they hear.
 */
public class ExampleActivity extends Activity implements AnalyticsDelegate, StartupDelegate, LocationMgrDelegate, RewardedAdsDelegate {

    /**
     * Every line goes to standard out with an "[example]" prefix, so it can be picked out of the
     * test log.
     */
    static void print(String line) {
        System.out.println("[example] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are null when the Intent lacks them, and they are passed on unchecked.
        String defaultDomain = getIntent().getStringExtra("defaultDomain");
        String serverDomain = getIntent().getStringExtra("serverDomain");

        // Services are configured between setup and start, as in the tests; start comes last.
        ServiceManager sdk = ServiceManager.setup("google", "en", "portrait", this);
        sdk.initializeAnalyticsWithDelegate(this);
        // The activity is the startup delegate, so onStartupFinished is printed once the splash
        // images have run.
        sdk.setupSplash(this);
        // Durations are in milliseconds: 1500 plus 1000 makes a 2500 ms splash, which is how long
        // ExampleRun idles.
        sdk.addSplashImage("splash_first", 1500);
        sdk.addSplashImage("splash_second", 1000);
        // Game level data uses the server domain, which RuntimeConfigTest shows also serves the
        // runtime config.
        sdk.setupGameLevelData(serverDomain, "levels", 5000);
        sdk.setupLocationMgrService(defaultDomain, serverDomain, this);
        Map<String, String> locations = new HashMap<>();
        locations.put("main", "/shelf/main.html");
        locations.put("pause", "/shelf/pause.html");
        sdk.setupAppShelfService(defaultDomain, serverDomain, locations);
        Map<String, String> keys = new HashMap<>();
        // AdColony and Unity Ads keys both given, so AdColony is the first provider and Unity Ads
        // follows.
        keys.put("adColonyApplicationId", "exampleApp");
        keys.put("adColonyZoneId", "exampleZone");
        keys.put("unityAdsGameId", "exampleGame");
        keys.put("unityAdsZoneId", "rewardedVideo");
        sdk.setupRewardedAds(this, keys);
        print("start() returned " + sdk.start());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ServiceManager.instance() returns the manager made in onCreate; the SDK hears resume
        // after the activity's own onResume.
        ServiceManager.instance().getAppLifeCycleMgr().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ServiceManager.instance().getAppLifeCycleMgr().onPause();
    }

    @Override
    public void logEvent(String eventName, Map<String, String> params, boolean timed) {
        print("analytics: " + eventName + " " + params);
    }

    @Override
    public void onStartupFinished() {
        print("startup finished");
    }

    @Override public void onConfigurationLoaded() { print("location configuration loaded"); }
    @Override public void onLocationLoaded(String location) { print("location loaded: " + location); }
    @Override public void onLocationFailed(String location, PublishingSDKErrors error) { print("location failed: " + location + " " + error); }
    @Override public void onShown(String location) { print("location shown: " + location); }
    @Override public void onClosed(String location) { print("location closed: " + location); }

    @Override public void adIsReady() { print("ad is ready"); }
    @Override public void adIsNotReady() { print("ad is not ready"); }
    @Override public void adWillShow() { print("ad will show"); }
    @Override public void adDidClose() { print("ad did close"); }
    @Override public void adShouldReward() { print("ad should reward"); }
    @Override public void adShouldNotReward() { print("ad should not reward"); }
}
