/*
 * Checks the rewarded ads service end to end: a game sets up analytics and rewarded ads with
 * provider keys, and one Heard object records both the ads callbacks and the analytics events.
 * Provider bridges write to their own Android log tags, which logged() reads from ShadowLog to
 * tell which providers initialised and which received lifecycle calls. Readiness arrives only
 * after the main looper is idled. The last two tests build AdsProviderDelegate, AdColonyDelegate
 * and FlurryAdsBridge directly to check aggregated readiness, failed rewards and Flurry.
 */
package com.privotec.publishingsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jirbo.adcolony.AdColonyV4VCReward;
import com.privotec.publishingsdk.rewardedads.AdColonyDelegate;
import com.privotec.publishingsdk.rewardedads.AdsProviderDelegate;
import com.privotec.publishingsdk.rewardedads.FlurryAdsBridge;
import com.privotec.publishingsdk.services.RewardedAdsDelegate;
import com.privotec.publishingsdk.services.RewardedAdsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdsTest {

    /** Hears the ads as a game does; "playing" notes isAdPlaying() at will show and close. */
    private static class Heard implements RewardedAdsDelegate, AnalyticsDelegate {
        /**
         * Ad callbacks and analytics lines are kept apart so each can be compared as an exact
         * sequence.
         */
        final List<String> events = new ArrayList<>();
        final List<String> analytics = new ArrayList<>();
        /**
         * Assigned only after start, because the thing it asks exists only then; a show or close
         * callback before assignment would throw a NullPointerException.
         */
        BooleanSupplier playing;

        @Override public void adIsReady() { events.add("ready"); }
        @Override public void adIsNotReady() { events.add("not ready"); }
        @Override public void adWillShow() { events.add("will show, playing " + playing.getAsBoolean()); }
        @Override public void adDidClose() { events.add("close, playing " + playing.getAsBoolean()); }
        @Override public void adShouldReward() { events.add("reward"); }
        @Override public void adShouldNotReward() { events.add("no reward"); }

        @Override
        public void logEvent(String eventName, Map<String, String> params, boolean timed) {
            // Each line is the event name, the "Ad Provider" value and the "Times Per Session"
            // value, such as "Rewarded Ads View AdColony 1"; a missing parameter prints null.
            analytics.add(eventName + " " + params.get("Ad Provider") + " " + params.get("Times Per Session"));
        }
    }

    private final Heard heard = new Heard();

    /**
     * Sets up analytics and rewarded ads, starts, and resumes once. The key map itself is handed
     * to the SDK, which writes appVersion into it, so callers pass a mutable map or null.
     */
    private ServiceManager startGame(String store, Map<String, String> keys) throws Exception {
        ServiceManager sdk = ServiceManager.setup(store, "en", "portrait", Games.newGame());
        sdk.initializeAnalyticsWithDelegate(heard);
        sdk.setupRewardedAds(heard, keys);
        assertTrue(sdk.start());
        sdk.getAppLifeCycleMgr().onResume();
        // A method reference, so each callback reads isAdPlaying at that moment.
        heard.playing = sdk.getRewardedAdsService()::isAdPlaying;
        return sdk;
    }

    /**
     * Builds a mutable map from key, value pairs; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, String> keys(String... pairs) {
        Map<String, String> keys = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            keys.put(pairs[i], pairs[i + 1]);
        }
        return keys;
    }

    /**
     * True when any log under the tag starts with the message. "Initialized" also matches longer
     * lines, but it does not match "Initialization failed", since the two differ after
     * "Initializ".
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void aGameShowsRewardedAdsFromTheFirstReadyProvider() throws Exception {
        Map<String, String> keys = keys("adColonyApplicationId", "app", "adColonyZoneId", "zone",
                "unityAdsGameId", "game", "unityAdsZoneId", "unityZone");
        ServiceManager sdk = startGame("google", keys);
        assertEquals("1.0", keys.get("appVersion"));
        RewardedAdsService ads = sdk.getRewardedAdsService();
        // Nothing is ready straight after start; providers become ready only once the main looper
        // runs what they posted.
        assertFalse(ads.isAdReady());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.isAdReady());
        // Two providers were configured, but ready is heard only once.
        assertEquals(List.of("ready"), heard.events);

        // Each show runs to the end before showAd returns: will show, reward and close are all
        // heard, playing is true inside both callbacks and false afterwards, and AdColony is the
        // provider both times.
        ads.showAd();
        ads.showAd();
        assertFalse(ads.isAdPlaying());
        List<String> show = List.of("will show, playing true", "reward", "close, playing true");
        List<String> expected = new ArrayList<>(List.of("ready"));
        expected.addAll(show);
        expected.addAll(show);
        assertEquals(expected, heard.events);
        // Times Per Session counts the session's shows: 1, then 2 for the same provider.
        assertEquals(List.of("Rewarded Ads View AdColony 1", "Rewarded Ads Reward Achieved AdColony 1",
                "Rewarded Ads View AdColony 2", "Rewarded Ads Reward Achieved AdColony 2"), heard.analytics);

        // only the provider that last showed hears the activity's pause and resume
        sdk.getAppLifeCycleMgr().onPause();
        sdk.getAppLifeCycleMgr().onResume();
        // The bridges' log tags, not their state, show which providers received the calls.
        assertTrue(logged("AdColonyBridge", "onPaused"));
        assertTrue(logged("AdColonyBridge", "onResume"));
        assertFalse(logged("UnityAdsBridge", "onPaused"));
        assertFalse(logged("UnityAdsBridge", "onResume"));
    }

    @Test
    public void ultraTakesAdColonysPlaceAndUnityAdsComesAfter() throws Exception {
        // Ultra's keys replace AdColony: AdColony never logs Initialized though its keys are
        // given, Unity Ads still does, and the show goes to Ultra.
        ServiceManager sdk = startGame("google", keys("ultraApplicationKey", "key", "ultraApplicationUserId", "user",
                "adColonyApplicationId", "app", "adColonyZoneId", "zone", "unityAdsGameId", "game", "unityAdsZoneId", "uz"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logged("AdColonyBridge", "Initialized"));
        assertTrue(logged("UnityAdsBridge", "Initialized"));
        sdk.getRewardedAdsService().showAd();
        assertEquals(List.of("Rewarded Ads View Ultra 1", "Rewarded Ads Reward Achieved Ultra 1"), heard.analytics);
    }

    @Test
    public void unityAdsShowsWhenAdColonyLacksAKey() throws Exception {
        // a null store leaves AdColony unconfigured: it never becomes ready
        ServiceManager sdk = startGame(null, keys("adColonyApplicationId", "app", "adColonyZoneId", "unconfiguredZone",
                "unityAdsGameId", "game", "unityAdsZoneId", "uz"));
        // After idling, AdColony has logged its failure, and the single show goes to Unity Ads
        // with a count of 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("AdColonyBridge", "Initialization failed"));
        sdk.getRewardedAdsService().showAd();
        assertEquals(List.of("Rewarded Ads View UnityAds 1", "Rewarded Ads Reward Achieved UnityAds 1"), heard.analytics);
    }

    @Test
    public void nullKeysGiveAServiceWithNoProviders() throws Exception {
        // With null keys the service still exists but has no providers, so it is never ready and
        // showAd calls no delegate method.
        ServiceManager sdk = startGame("google", null);
        RewardedAdsService ads = sdk.getRewardedAdsService();
        assertNotNull(ads);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ads.isAdReady());
        ads.showAd();
        assertEquals(List.of(), heard.events);
    }

    @Test
    public void readinessIsTheAggregateAndAFailedRewardIsNotRewarded() throws Exception {
        // setup without start, so the SDK initialises no provider and the callbacks below are
        // driven by hand.
        ServiceManager.setup("google", "en", "portrait", Games.newGame());
        AdsProviderDelegate providers = new AdsProviderDelegate(heard);
        AdColonyDelegate adColony = new AdColonyDelegate(providers);
        // With Unity Ads registered and reporting not ready, AdColony alone decides: ready is
        // heard when it becomes available and not ready when it stops, and Unity's not ready adds
        // no event.
        providers.registerProvider(AdsProviderDelegate.PROVIDER_UNITYADS);

        adColony.onAdColonyAdAvailabilityChange(true, "zone");
        providers.adIsNotReady(AdsProviderDelegate.PROVIDER_UNITYADS);
        assertEquals(List.of("ready"), heard.events);
        adColony.onAdColonyAdAvailabilityChange(false, "zone");
        assertEquals(List.of("ready", "not ready"), heard.events);

        // A V4VC reward built with false gives no reward, the third event after ready and not
        // ready.
        adColony.onAdColonyV4VCReward(new AdColonyV4VCReward(false));
        assertEquals("no reward", heard.events.get(2));
    }

    @Test
    public void flurryBridgeFetchesAndShowsWhenACallerBuildsIt() throws Exception {
        // The Flurry bridge is built and initialised by the test, not through setupRewardedAds;
        // setup with analytics but without start is enough for its events to reach heard.
        Activity activity = Games.newGame();
        ServiceManager.setup("google", "en", "portrait", activity).initializeAnalyticsWithDelegate(heard);
        FlurryAdsBridge flurry = new FlurryAdsBridge();
        AdsProviderDelegate providers = new AdsProviderDelegate(heard);
        // No service is started, so playing asks the provider delegate directly.
        heard.playing = providers::isAdPlaying;
        flurry.init(providers, keys("flurryVideoSpace", "video"), activity);
        // FlurryAds.fetchAd posts its result to the main looper, so the bridge is ready only after
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flurry.isAdReady());
        // The whole show sequence runs before showAd returns, and analytics name the provider
        // FlurryAds.
        flurry.showAd();
        assertEquals(List.of("ready", "will show, playing true", "reward", "close, playing true"), heard.events);
        assertEquals(List.of("Rewarded Ads View FlurryAds 1", "Rewarded Ads Reward Achieved FlurryAds 1"), heard.analytics);
    }
}
