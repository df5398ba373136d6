/*
 * Robolectric tests of ServiceManager's core wiring: start can run twice and keeps one lifecycle
 * manager, lifecycle events reach app delegates and the log file, and analytics events reach the
 * app's delegate unchanged.
 */
package com.privotec.publishingsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void startWithNothingSetUpSucceedsAndBuildsOnce() throws Exception {
        // Only setup comes before start, so start must succeed with no optional service
        // configured.
        ServiceManager sdk = ServiceManager.setup("google", "en", "portrait", Games.newGame());
        assertTrue(sdk.start());
        AppLifeCycleMgr mgr = sdk.getAppLifeCycleMgr();
        assertNotNull(mgr);
        assertNotNull(sdk.getLogger());
        // A second start must also return true and keep the same manager instance.
        assertTrue(sdk.start());
        assertSame(mgr, sdk.getAppLifeCycleMgr());
    }

    @Test
    public void lifecycleReachesDelegatesAndTheLogFile() throws Exception {
        Activity activity = Games.newGame();
        ServiceManager sdk = ServiceManager.setup("google", "en", "portrait", activity);
        sdk.start();
        final List<String> heard = new ArrayList<>();
        // Registered after start, so it joins whatever delegates start registered and hears the
        // same events.
        sdk.getAppLifeCycleMgr().register(new AppLifeCycleDelegate() {
            @Override
            public void onResume(AppLifeCycleResumeState resumeState) {
                heard.add(resumeState.name());
            }

            @Override
            public void onPaused() {
                heard.add("paused");
            }
        });
        sdk.getAppLifeCycleMgr().onResume();
        sdk.getAppLifeCycleMgr().onPause();
        sdk.getAppLifeCycleMgr().onResume();
        assertEquals(List.of("LAUNCH", "paused", "RESUME"), heard);

        // The file name and folder match PublishingSDKAppLogger's, so start is expected to
        // register that logger with the activity's cache folder.
        List<String> lines = Files.readAllLines(new File(activity.getCacheDir(), "publishingsdk.log").toPath());
        // Exactly three lines means no lifecycle event was logged before these calls.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).endsWith(" launch"));
        assertTrue(lines.get(1).endsWith(" pause"));
        assertTrue(lines.get(2).endsWith(" resume"));
    }

    @Test
    public void analyticsEventsReachTheAppsDelegate() throws Exception {
        ServiceManager sdk = ServiceManager.setup("google", "en", "portrait", Games.newGame());
        final List<Object> heard = new ArrayList<>();
        sdk.initializeAnalyticsWithDelegate(new AnalyticsDelegate() {
            @Override
            public void logEvent(String eventName, Map<String, String> params, boolean timed) {
                // Records the three arguments in order, so one equality check covers the name, the
                // parameters and the timed flag.
                Collections.addAll(heard, eventName, params, timed);
            }
        });
        sdk.getAnalytics().logEvent("Level Up", Map.of("level", "2"), true);
        // Map equality compares entries, so the forwarded map only needs the same contents.
        assertEquals(List.of("Level Up", Map.of("level", "2"), true), heard);
    }
}
