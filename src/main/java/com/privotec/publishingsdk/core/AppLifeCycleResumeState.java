/*
 * Passed to every AppLifeCycleDelegate.onResume so a service can run its work once per launch and
 * skip it on later resumes.
 */
package com.privotec.publishingsdk.core;

/**
 * LAUNCH is the first resume after start(), RESUME every later one.
 */
public enum AppLifeCycleResumeState {
    LAUNCH,
    RESUME
}
