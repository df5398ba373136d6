/*
 * AppLifeCycleMgr calls this pair on every registered service when the activity resumes or pauses.
 */
package com.privotec.publishingsdk.core;

/**
 * Implemented by services that react to the host activity's resume and pause.
 */
public interface AppLifeCycleDelegate {
    void onResume(AppLifeCycleResumeState resumeState);

    void onPaused();
}
