// Stand-in for the Flurry ads SDK (an ad service, not rebuilt here): hears an ad space's events.
package com.flurry.android;

public interface FlurryAdListener {
    void onAdReceived(String adSpace);

    void onAdFailed(String adSpace);

    void onAdOpened(String adSpace);

    void onVideoCompleted(String adSpace);

    void onAdClosed(String adSpace);
}
