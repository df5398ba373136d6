/*
 * Implements YouTubeWebView only as a holder; views added here are kept in order and never
 * removed.
 */
package com.privotec.publishingsdk.youtube;

import com.privotec.publishingsdk.services.YouTubeWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the YouTube web views made through ServiceManager.
 */
public class YouTubeWebViewService implements YouTubeWebView {

    private final List<YouTubeWebView> mViews = new ArrayList<>();

    public void addView(YouTubeWebView view) {
        mViews.add(view);
    }
}
