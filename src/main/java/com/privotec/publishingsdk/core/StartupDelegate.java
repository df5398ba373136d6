/*
 * SplashImpl calls this once, after the last image's delay and after removing its view.
 */
package com.privotec.publishingsdk.core;

/**
 * Implemented by the app; told when the splash has shown its last image.
 */
public interface StartupDelegate {
    void onStartupFinished();
}
