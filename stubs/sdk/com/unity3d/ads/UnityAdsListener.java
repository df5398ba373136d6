// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): hears a zone's events.
package com.unity3d.ads;

public interface UnityAdsListener {
    void onFetchCompleted(String zoneId);

    void onVideoStarted(String zoneId);

    void onVideoCompleted(String zoneId, boolean skipped);

    void onHide(String zoneId);
}
