/*
 * Tests the runtime config and game level data services against local servers. Values from
 * runtimeconfig.json are fetched only after a resume, and defaults remain when no file is served.
 * Game level data keeps a folder per language under the app's files directory, and its domain also
 * serves the runtime config.
 */
package com.privotec.publishingsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privotec.publishingsdk.services.RuntimeConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RuntimeConfigTest {

    @Rule
    public Servers servers = new Servers();

    @Test
    public void theRuntimeConfigLoadsOnLaunch() throws Exception {
        ServiceManager sdk = ServiceManager.setup("google", "en", "portrait", Games.newGame());
        sdk.setupRuntimeConfig(servers.serve("runtimeconfig.json", "{\"color\":\"red\",\"lives\":3}"), 2000);
        assertTrue(sdk.start());
        RuntimeConfig config = sdk.getRuntimeConfig();
        // Before the first onResume nothing has been fetched, so the default is returned.
        assertEquals("def", config.getString("color", "def"));
        sdk.getAppLifeCycleMgr().onResume();
        assertEquals("red", config.getString("color", "def"));
        // The JSON number 3 comes back as the string "3".
        assertEquals("3", config.getString("lives", "def"));
        assertEquals("def", config.getString("missing", "def"));
    }

    @Test
    public void gameLevelDataHasAFolderPerLanguageAndItsDomainServesTheRuntimeConfig() throws Exception {
        Activity activity = Games.newGame();
        ServiceManager sdk = ServiceManager.setup("google", "en", "portrait", activity);
        // The runtime config's own domain is dead, so "blue" can only come from the game level
        // data's domain.
        sdk.setupRuntimeConfig(servers.deadDomain(), 2000);
        sdk.setupGameLevelData(servers.serve("runtimeconfig.json", "{\"color\":\"blue\"}"), "levels", 2000);
        assertTrue(sdk.start());
        assertNotNull(sdk.getGameLevelData());
        File levels = new File(activity.getFilesDir(), "levels");
        // start makes a folder only for the current language; setLanguage makes the folder for the
        // new one.
        assertTrue(new File(levels, "en").isDirectory());
        assertFalse(new File(levels, "de").exists());
        sdk.setLanguage("de");
        assertTrue(new File(levels, "de").isDirectory());

        sdk.getAppLifeCycleMgr().onResume();
        assertEquals("blue", sdk.getRuntimeConfig().getString("color", "def"));
    }

    @Test
    public void aServerThatGivesNothingLeavesTheDefaults() throws Exception {
        ServiceManager sdk = ServiceManager.setup("google", "en", "portrait", Games.newGame());
        // A server without runtimeconfig.json leaves every key at the caller's default.
        sdk.setupRuntimeConfig(servers.serve(), 2000);
        assertTrue(sdk.start());
        sdk.getAppLifeCycleMgr().onResume();
        assertEquals("def", sdk.getRuntimeConfig().getString("color", "def"));
    }
}
