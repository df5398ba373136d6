/*
 * Keeps a plain-text trail of launches, resumes and pauses in publishingsdk.log, one line per
 * event, as an AppLifeCycleDelegate.
 */
package com.privotec.publishingsdk.core.utils;

import android.util.Log;

import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

/**
 * Appends a line with the time for each lifecycle event to a log file in the cache folder.
 */
public class PublishingSDKAppLogger implements AppLifeCycleDelegate {

    private static final String TAG = PublishingSDKAppLogger.class.getSimpleName();
    private static final String LOG_FILE = "publishingsdk.log";
    private final File mLogFile;

    public PublishingSDKAppLogger(String cacheDir) {
        // Only builds the path; the first append creates the file.
        mLogFile = new File(cacheDir, LOG_FILE);
    }

    @Override
    public void onResume(AppLifeCycleResumeState resumeState) {
        append(resumeState == AppLifeCycleResumeState.LAUNCH ? "launch" : "resume");
    }

    @Override
    public void onPaused() {
        append("pause");
    }

    private void append(String event) {
        // Opens in append mode and closes after every line, so the file grows across runs and each
        // line is written out before the callback returns.
        try (Writer writer = new FileWriter(mLogFile, true)) {
            // Each line is Date.toString(), a space and the event word, e.g. a line ending in "
            // launch".
            writer.write(new Date() + " " + event + "\n");
        } catch (IOException e) {
            // A write failure is only logged, so the lifecycle callback does not throw.
            Log.e(TAG, "cannot write " + mLogFile + ": " + e.getMessage());
        }
    }
}
