/*
 * Checks createYouTubeWebView: each call adds a WebView to the activity's content frame with the
 * given size and margins and loads the mobile YouTube page, and the callback runs when that page
 * finishes. A second call reuses the same service, which keeps every view it made in its mViews
 * list.
 */
package com.privotec.publishingsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.privotec.publishingsdk.services.YouTubeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {

    private int loaded = 0;

    @Test
    public void createYouTubeWebViewPutsAWebViewOnTheActivity() throws Exception {
        Activity activity = Games.newGame();
        ServiceManager sdk = ServiceManager.setup("google", "en", "portrait", activity);
        assertTrue(sdk.start());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Children already present are counted so the new WebView can be found at that index.
        int children = content.getChildCount();

        // The arguments are width, height, left margin and top margin, matched below against the
        // FrameLayout params.
        assertTrue(sdk.createYouTubeWebView(320, 180, 10, 20, () -> loaded++));
        YouTubeWebView service = sdk.getYouTubeService();
        assertNotNull(service);
        WebView webView = (WebView) content.getChildAt(children);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(320, params.width);
        assertEquals(180, params.height);
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals("https://m.youtube.com/", shadowOf(webView).getLastLoadedUrl());

        assertEquals(0, loaded);
        // Robolectric loads no page, so the test calls the client's onPageFinished itself; each
        // call runs the callback once.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://m.youtube.com/");
        assertEquals(1, loaded);

        assertTrue(sdk.createYouTubeWebView(100, 100, 0, 0, () -> loaded++));
        assertSame(service, sdk.getYouTubeService());
        // mViews is read by reflection. It holds both views, and both stay in the content frame.
        Field views = service.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        assertEquals(2, ((List<?>) views.get(service)).size());
        assertEquals(children + 2, content.getChildCount());
    }
}
