/*
 * Keeps registered delegates in registration order and passes each activity resume and pause to
 * all of them, marking the first resume as LAUNCH.
 */
package com.privotec.publishingsdk.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans the host activity's onResume/onPause out to the registered delegates. The activity calls
 * onResume() and onPause() from its own lifecycle methods.
 */
public class AppLifeCycleMgr {

    private final List<AppLifeCycleDelegate> mDelegates = new ArrayList<>();
    /**
     * Turns true on the first onResume and never back, so only that first call reports LAUNCH;
     * resume, pause, resume gives LAUNCH then RESUME.
     */
    private boolean mLaunched = false;

    public void register(AppLifeCycleDelegate delegate) {
        mDelegates.add(delegate);
    }

    public void onResume() {
        AppLifeCycleResumeState state = mLaunched ? AppLifeCycleResumeState.RESUME : AppLifeCycleResumeState.LAUNCH;
        mLaunched = true;
        // Iterates over a copy, so a delegate may register another during the callback without a
        // ConcurrentModificationException; one added that way is first called on the next event.
        for (AppLifeCycleDelegate delegate : new ArrayList<>(mDelegates)) {
            delegate.onResume(state);
        }
    }

    public void onPause() {
        for (AppLifeCycleDelegate delegate : new ArrayList<>(mDelegates)) {
            delegate.onPaused();
        }
    }
}
