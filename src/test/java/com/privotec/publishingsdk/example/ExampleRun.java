/*
 * Runs ExampleActivity under Robolectric against a file server on the stubs/example folder, then
 * exercises each service by hand and prints the results. The activity builds the SDK in onCreate,
 * so the test reaches it through ServiceManager.instance() after setup and idling. The
 * try-with-resources closes the server when the run ends.
 */
package com.privotec.publishingsdk.example;

import static com.privotec.publishingsdk.example.ExampleActivity.print;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.services.LocationMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import sdkserver.FileServer;

/**
 * Runs the example game under Robolectric against the stand-in server on stubs/example:
 * mvn -B test -Dtest=ExampleRun. It prints what happens and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // The folder path is relative to the working directory, so the run must start from the
        // project root.
        try (FileServer server = new FileServer(new File("stubs/example"), 0)) {
            print("server on " + server.getDomain());
            // Both domains name the same server.
            Intent intent = new Intent().putExtra("defaultDomain", server.getDomain()).putExtra("serverDomain", server.getDomain());
            ActivityController<ExampleActivity> game = Robolectric.buildActivity(ExampleActivity.class, intent).setup();
            // 2500 ms covers the two splash images, 1500 and 1000 ms, and lets posted loads run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

            ServiceManager sdk = ServiceManager.instance();
            LocationMgr locationMgr = sdk.getLocationMgr();
            print("title = " + locationMgr.getString("title"));
            print("showShelfOnPause = " + locationMgr.getBool("showShelfOnPause", false));
            print("shelfDelay = " + locationMgr.getInt("shelfDelay", 0));
            print("shelfScale = " + locationMgr.getFloat("shelfScale", 1f));
            print("welcome = " + sdk.getRuntimeConfig().getString("welcome", "(none)"));

            // show opens the main page in a dialog; dismissing it and idling delivers the closed
            // callback.
            locationMgr.show("main");
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();

            print("ad ready: " + sdk.getRewardedAdsService().isAdReady());
            sdk.getRewardedAdsService().showAd();

            print("YouTube web view created: " + sdk.createYouTubeWebView(640, 360, 0, 0, () -> print("YouTube page loaded")));

            print("switching the language to de");
            // As the tests show, the shelf pages reload and a de folder for game level data is
            // made.
            sdk.setLanguage("de");

            print("pause and resume");
            // Drives the activity's own onPause and onResume, which forward to the SDK's lifecycle
            // manager.
            game.pause().resume();
            print("done");
        }
    }
}
