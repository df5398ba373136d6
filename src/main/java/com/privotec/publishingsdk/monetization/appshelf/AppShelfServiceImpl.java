/*
 * initLocations downloads every location's page on the calling thread, keeps it with the URL it
 * came from, and reports each outcome to the internal delegate. show wraps a kept page in a
 * fullscreen Dialog holding a WebView and reports shown and closed. setLanguage fetches every page
 * again.
 */
package com.privotec.publishingsdk.monetization.appshelf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Pair;
import android.webkit.WebView;

import com.privotec.publishingsdk.core.AppLifeCycleMgr;
import com.privotec.publishingsdk.core.HttpConnector;
import com.privotec.publishingsdk.core.PublishingSDKAppInfo;
import com.privotec.publishingsdk.core.PublishingSDKErrors;
import com.privotec.publishingsdk.core.utils.LocationInternalDelegate;
import com.privotec.publishingsdk.services.AppShelfService;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches each location's shelf page, from the server domain first and the default domain second,
 * and shows a loaded page in a WebView in a Dialog over the activity.
 */
public class AppShelfServiceImpl implements AppShelfService {

    /**
     * Milliseconds for each attempt, used by HttpConnector for both connect and read; a location
     * whose server domain fails can take two attempts.
     */
    private static final long TIMEOUT = 10000;
    private final String mStore;
    private final String mDefaultDomain;
    private final String mServerDomain;
    private String mLanguage;
    private final String mOrientation;
    private final PublishingSDKAppInfo mAppInfo;
    private final LocationInternalDelegate mDelegate;
    /**
     * Kept so setLanguage can fetch the same locations again; null until initLocations runs.
     */
    private Map<String, String> mLocations;
    /** location to (page URL, page) */
    private final Map<String, Pair<String, String>> mPages = new HashMap<>();

    public AppShelfServiceImpl(AppLifeCycleMgr appLifeCycleMgr, String store, String defaultDomain, String serverDomain,
                               String language, String orientation, PublishingSDKAppInfo appInfo, LocationInternalDelegate delegate) {
        mStore = store;
        mDefaultDomain = defaultDomain;
        mServerDomain = serverDomain;
        mLanguage = language;
        mOrientation = orientation;
        mAppInfo = appInfo;
        mDelegate = delegate;
    }

    @Override
    public void initLocations(Map<String, String> locations) {
        mLocations = locations;
        // Cleared before fetching, so a location that fails this time cannot be shown, rather than
        // showing an old page.
        mPages.clear();
        if (locations == null) {
            return;
        }
        // Every location gets the same query; e.g. language en, store google and orientation
        // portrait give ?language=en&store=google&orientation=portrait, and Uri.encode escapes
        // characters such as spaces.
        String query = "?language=" + Uri.encode(mLanguage) + "&store=" + Uri.encode(mStore) + "&orientation=" + Uri.encode(mOrientation);
        for (Map.Entry<String, String> location : locations.entrySet()) {
            // The location's value is the path, so it starts with '/' for the URL that
            // HttpConnector builds.
            String path = location.getValue() + query;
            String domain = mServerDomain;
            String page = new HttpConnector(domain).get(path, TIMEOUT);
            // Falls back to the default domain only when the server domain gives no body; domain
            // records which one answered.
            if (page == null) {
                domain = mDefaultDomain;
                page = new HttpConnector(domain).get(path, TIMEOUT);
            }
            if (page == null) {
                // Each location reports on its own, so one failure does not stop the loop.
                mDelegate.onLocationFailed(location.getKey(), PublishingSDKErrors.LOAD_FAILED, this);
            } else {
                // The base URL names the domain that served the page, so relative links in it
                // resolve against that host inside the WebView.
                mPages.put(location.getKey(), new Pair<>("http://" + domain + path, page));
                mDelegate.onLocationLoaded(location.getKey(), this);
            }
        }
    }

    @Override
    public void show(final String location) {
        Pair<String, String> page = mPages.get(location);
        if (page == null) {
            mDelegate.onLocationFailed(location, PublishingSDKErrors.NOT_LOADED, this);
            return;
        }
        // Needs the Activity as context; the fullscreen, no-title theme makes the dialog cover the
        // activity.
        Dialog dialog = new Dialog(mAppInfo.getActivity(), android.R.style.Theme_NoTitleBar_Fullscreen);
        WebView webView = new WebView(mAppInfo.getActivity());
        // Loads the kept HTML without fetching the page again, with its fetch URL as the base.
        webView.loadDataWithBaseURL(page.first, page.second, "text/html", "UTF-8", null);
        dialog.setContentView(webView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismissal, back press included, so each shown location gets one
                // onClosed.
                mDelegate.onClosed(location, AppShelfServiceImpl.this);
            }
        });
        dialog.show();
        // Sent once dialog.show returns, without waiting for the WebView to finish loading.
        mDelegate.onShown(location, this);
    }

    /**
     * Loads the locations again in the new language.
     */
    @Override
    public void setLanguage(String language) {
        // Reuses the stored map; if initLocations was never called it is null and nothing is
        // fetched.
        mLanguage = language;
        initLocations(mLocations);
    }
}
