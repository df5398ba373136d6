/*
 * Tests the splash screen: images added after setupSplash are shown one after another over the
 * activity's content, each for its own milliseconds, and finished counts how often the game is
 * told the splash ended. The paused main looper's idleFor advances time, so each boundary can be
 * checked to the millisecond.
 */
package com.privotec.publishingsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privotec.publishingsdk.example.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private int finished = 0;
    private Activity activity;

    /**
     * images holds name and duration pairs; durations must be Long objects, since the cast fails
     * on an Integer.
     */
    private void startGame(String orientation, Object... images) throws Exception {
        activity = Games.newGame();
        ServiceManager sdk = ServiceManager.setup("google", "en", orientation, activity);
        sdk.setupSplash(() -> finished++);
        for (int i = 0; i < images.length; i += 2) {
            sdk.addSplashImage((String) images[i], (Long) images[i + 1]);
        }
        assertTrue(sdk.start());
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The newest child of the content frame is taken as the splash image, identified by the
     * resource its drawable was created from.
     */
    private int shownImage() {
        ImageView view = (ImageView) content().getChildAt(content().getChildCount() - 1);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void eachImageShowsForItsTimeThenTheGameIsTold() throws Exception {
        startGame("landscape", "splash_first", 1000L, "splash_second", 500L);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        int views = content().getChildCount();
        assertEquals(R.drawable.splash_first, shownImage());
        // Traced: the first image lasts 1000 ms, so it still shows at 999 and the second appears
        // at 1000. The second's 500 ms end at 1500, when finished becomes 1 and the splash view is
        // removed; 5000 ms more do not call it again.
        idleFor(999);
        assertEquals(R.drawable.splash_first, shownImage());
        idleFor(1);
        assertEquals(R.drawable.splash_second, shownImage());
        idleFor(499);
        assertEquals(0, finished);
        idleFor(1);
        assertEquals(1, finished);
        assertEquals(views - 1, content().getChildCount());
        idleFor(5000);
        assertEquals(1, finished);
    }

    @Test
    public void anImageWithNoDrawableIsSkipped() throws Exception {
        // A name with no drawable is skipped without using its time, so the second image shows at
        // once and the splash finishes after its 200 ms alone.
        startGame("portrait", "no_such_image", 1000L, "splash_second", 200L);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(R.drawable.splash_second, shownImage());
        idleFor(200);
        assertEquals(1, finished);
    }
}
