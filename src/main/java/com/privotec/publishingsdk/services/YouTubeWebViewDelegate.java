/*
 * YouTubeWebViewImpl calls this from onPageFinished, which can run more than once per view.
 */
package com.privotec.publishingsdk.services;

/**
 * Implemented by the app; told when the view's page has loaded.
 */
public interface YouTubeWebViewDelegate {
    void onLoaded();
}
