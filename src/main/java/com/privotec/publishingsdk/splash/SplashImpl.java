/*
 * show() sets the orientation, adds one fullscreen ImageView and starts showFrom, which goes
 * through the list on the main looper, each image scheduling the next after its delay.
 * setSplashScreens must run before show. Names that match no drawable are skipped with no delay.
 */
package com.privotec.publishingsdk.splash;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privotec.publishingsdk.core.AppLifeCycleMgr;
import com.privotec.publishingsdk.core.StartupDelegate;
import com.privotec.publishingsdk.services.Splash;

import java.util.List;

/**
 * Shows each splash image, a drawable of the app found by name, full screen over the activity for
 * at least its time in ms, in order; then removes the view and tells the delegate.
 */
public class SplashImpl implements Splash {

    private static final String TAG = SplashImpl.class.getSimpleName();
    private final Activity mActivity;
    private final StartupDelegate mDelegate;
    private final String mOrientation;
    /**
     * Bound to the main looper, so the delayed steps run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by index at every step, so a change to the list during the sequence changes what is
     * shown next.
     */
    private List<Pair<String, Long>> mSplashScreens;
    private ImageView mImageView;

    public SplashImpl(Activity activity, AppLifeCycleMgr appLifeCycleMgr, StartupDelegate delegate, String orientation) {
        mActivity = activity;
        mDelegate = delegate;
        mOrientation = orientation;
    }

    public void setSplashScreens(List<Pair<String, Long>> splashScreens) {
        mSplashScreens = splashScreens;
    }

    public void show() {
        // Any orientation other than landscape or portrait leaves the activity's requested
        // orientation unchanged.
        if ("landscape".equals(mOrientation)) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("portrait".equals(mOrientation)) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mImageView = new ImageView(mActivity);
        // addContentView puts the image over the existing content instead of replacing it.
        mActivity.addContentView(mImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showFrom(0);
    }

    private void showFrom(int index) {
        for (int i = index; i < mSplashScreens.size(); i++) {
            Pair<String, Long> screen = mSplashScreens.get(i);
            // Looks the name up among the app's drawables at run time; 0 means there is no such
            // resource.
            int id = mActivity.getResources().getIdentifier(screen.first, "drawable", mActivity.getPackageName());
            if (id == 0) {
                Log.e(TAG, "no drawable named " + screen.first + ", skipped");
                // A skipped entry takes no time: [a 2000, missing 1000, b 1500] shows a for 2 s,
                // then b for 1.5 s.
                continue;
            }
            mImageView.setImageResource(id);
            final int next = i + 1;
            // Schedules the next index instead of looping, so the UI thread is free during each
            // delay.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFrom(next);
                }
            }, screen.second);
            // Only one image is pending at a time, because the loop ends once an image is
            // scheduled.
            return;
        }
        ((ViewGroup) mImageView.getParent()).removeView(mImageView);
        // Runs after the view is removed; with an empty list or no matching names this happens
        // during show itself.
        mDelegate.onStartupFinished();
    }
}
