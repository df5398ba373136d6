// Stand-in for the Ultra ad mediation SDK (an ad service, not rebuilt here): hears the rewarded
// video's events.
package com.ultra.sdk;

public interface UltraListener {
    void onRewardedVideoAvailabilityChanged(boolean available);

    void onRewardedVideoStarted();

    void onRewardedVideoRewarded(boolean success);

    void onRewardedVideoClosed();
}
