/*
 * Drives the SDK's location manager through fresh games against local file servers from the
 * Servers rule. Every delegate callback is recorded as a line in heard, so whole call sequences
 * can be compared. Each test sets the SDK up and starts it, then calls onResume wherever the
 * configuration is meant to load. The app shelf test also shows pages in dialogs and reads what
 * the shadowed WebView was given.
 */
package com.privotec.publishingsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.privotec.publishingsdk.services.LocationMgr;
import com.privotec.publishingsdk.services.LocationMgrDelegate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Rule
    public Servers servers = new Servers();

    private final List<String> heard = new ArrayList<>();

    /**
     * Each callback appends one line, so comparing the list checks both which callbacks ran and in
     * what order.
     */
    private final LocationMgrDelegate delegate = new LocationMgrDelegate() {
        @Override public void onConfigurationLoaded() { heard.add("configuration loaded"); }
        @Override public void onLocationLoaded(String location) { heard.add("loaded " + location); }
        @Override public void onLocationFailed(String location, PublishingSDKErrors error) { heard.add("failed " + location + " " + error); }
        @Override public void onShown(String location) { heard.add("shown " + location); }
        @Override public void onClosed(String location) { heard.add("closed " + location); }
    };

    /**
     * The location manager is always set up; the app shelf is added only when a map of location
     * names to paths is given, and start must return true.
     */
    private ServiceManager startGame(String defaultDomain, String serverDomain, Map<String, String> locations) throws Exception {
        ServiceManager sdk = ServiceManager.setup("google", "en", "portrait", Games.newGame());
        sdk.setupLocationMgrService(defaultDomain, serverDomain, delegate);
        if (locations != null) {
            sdk.setupAppShelfService(defaultDomain, serverDomain, locations);
        }
        assertTrue(sdk.start());
        return sdk;
    }

    @Test
    public void theConfigurationLoadsFromTheServerOnLaunchOnly() throws Exception {
        // The server domain serves this file and the default domain serves a different title, so
        // reading "Hi" shows that the server's file won.
        String config = "{\"banner\":\"yes\",\"level\":\"7\",\"speed\":1.5,\"title\":\"Hi\"}";
        String serverDomain = servers.serve("locations.json", config);
        ServiceManager sdk = startGame(servers.serve("locations.json", "{\"title\":\"default\"}"), serverDomain, null);
        sdk.getAppLifeCycleMgr().onResume();
        assertEquals(List.of("configuration loaded"), heard);
        LocationMgr locations = sdk.getLocationMgr();
        // The JSON holds "yes" and "7" as strings, yet getBool gives true and getInt gives 7, so
        // the getters convert from text; a missing key gives the passed default.
        assertTrue(locations.getBool("banner", false));
        assertEquals(7, locations.getInt("level", 0));
        assertEquals(1.5f, locations.getFloat("speed", 0f), 0f);
        assertEquals("Hi", locations.getString("title"));
        assertEquals("def", locations.getString("missing", "def"));

        // Index 0 is the server domain's server, created first by serve above. With it stopped, a
        // second pause and resume neither calls the delegate again nor loses the values, so the
        // configuration is fetched only at launch.
        servers.stop(0);
        sdk.getAppLifeCycleMgr().onPause();
        sdk.getAppLifeCycleMgr().onResume();
        assertEquals(List.of("configuration loaded"), heard);
        assertEquals("Hi", locations.getString("title"));
    }

    @Test
    public void theDefaultDomainServesWhenTheServerGivesNothing() throws Exception {
        // A server with no files answers but has no locations.json, so the title comes from the
        // default domain's file.
        ServiceManager sdk = startGame(servers.serve("locations.json", "{\"title\":\"default\"}"), servers.serve(), null);
        sdk.getAppLifeCycleMgr().onResume();
        assertEquals("default", sdk.getLocationMgr().getString("title"));
    }

    @Test
    public void withNoAnswerTheDelegateIsToldAndValuesStayEmpty() throws Exception {
        // Neither domain answers, yet the delegate is still told the configuration loaded.
        ServiceManager sdk = startGame(servers.deadDomain(), servers.deadDomain(), null);
        sdk.getAppLifeCycleMgr().onResume();
        assertEquals(List.of("configuration loaded"), heard);
        // With nothing loaded, getString returns an empty string rather than its default "def",
        // while the bool, int and float getters return the defaults passed to them.
        assertEquals("", sdk.getLocationMgr().getString("title", "def"));
        assertTrue(sdk.getLocationMgr().getBool("banner", true));
        assertEquals(3, sdk.getLocationMgr().getInt("level", 3));
        assertEquals(0.5f, sdk.getLocationMgr().getFloat("speed", 0.5f), 0f);
    }

    @Test
    public void theAppShelfLoadsShowsAndClosesItsPages() throws Exception {
        // The expected callback order below matches this map's insertion order: main, pause,
        // broken.
        Map<String, String> locations = new LinkedHashMap<>();
        locations.put("main", "/shelf/main.html");
        locations.put("pause", "/shelf/pause.html");
        locations.put("broken", "/shelf/none.html");
        // pause.html exists only on the default domain, main.html only on the server domain, and
        // none.html nowhere, so both real pages load and broken fails with LOAD_FAILED.
        String defaultDomain = servers.serve("shelf/pause.html", "<p>pause</p>");
        ServiceManager sdk = startGame(defaultDomain, servers.serve("shelf/main.html", "<p>main</p>"), locations);
        // start alone loads the shelf pages and gives no configuration-loaded callback; only an
        // onResume fetches the configuration.
        assertEquals(List.of("loaded main", "loaded pause", "failed broken LOAD_FAILED"), heard);

        heard.clear();
        sdk.getLocationMgr().show("pause");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("shown pause"), heard);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(findWebView(dialog)).getLastLoadDataWithBaseURL();
        assertEquals("<p>pause</p>", loaded.data);
        assertTrue(loaded.baseUrl.startsWith("http://" + defaultDomain + "/shelf/pause.html?language=en&store=google"));
        dialog.dismiss();
        // Dialog delivers its dismiss message through the main looper, so the closed callback is
        // checked only after idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("shown pause", "closed pause"), heard);

        heard.clear();
        // Showing a page that failed to load opens nothing and reports NOT_LOADED rather than the
        // earlier load error.
        sdk.getLocationMgr().show("broken");
        assertEquals(List.of("failed broken NOT_LOADED"), heard);

        heard.clear();
        // A language change reloads every shelf page at once with the same outcomes, and pages
        // shown afterwards carry language=de in their URL.
        sdk.setLanguage("de");
        assertEquals(List.of("loaded main", "loaded pause", "failed broken LOAD_FAILED"), heard);
        sdk.getLocationMgr().show("main");
        assertTrue(shadowOf(findWebView(ShadowDialog.getLatestDialog())).getLastLoadDataWithBaseURL().baseUrl.contains("language=de"));
    }

    /**
     * The page's WebView is taken to be the first child of the dialog's content frame; any other
     * layout makes the cast fail.
     */
    private static WebView findWebView(Dialog dialog) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}
