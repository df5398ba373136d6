package com.privotec.publishingsdk.services;

/**
 * A YouTube web view on the activity.
 */
public interface YouTubeWebView {
}
