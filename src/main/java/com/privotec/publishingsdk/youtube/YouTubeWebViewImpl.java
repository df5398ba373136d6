/*
 * Builds and attaches a WebView in its constructor and keeps no reference to it, so the view stays
 * in the activity's content.
 */
package com.privotec.publishingsdk.youtube;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.privotec.publishingsdk.services.YouTubeWebView;
import com.privotec.publishingsdk.services.YouTubeWebViewDelegate;

/**
 * A WebView of the given size at the given position on the activity's content, loading YouTube's
 * mobile site; the delegate is told when the page has loaded.
 */
public class YouTubeWebViewImpl implements YouTubeWebView {

    private static final String URL = "https://m.youtube.com/";

    public YouTubeWebViewImpl(Activity activity, int width, int height, int posX, int posY, final YouTubeWebViewDelegate delegate) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs each time a page finishes loading, so navigation inside the view can call
                // onLoaded again.
                delegate.onLoaded();
            }
        });
        // Width and height are in pixels, and the margins offset the view from the top-left of the
        // content frame; e.g. posX 20 and posY 40 place it 20 px right and 40 px down.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = posX;
        params.topMargin = posY;
        activity.addContentView(webView, params);
        // Loading starts only after the view is attached.
        webView.loadUrl(URL);
    }
}
