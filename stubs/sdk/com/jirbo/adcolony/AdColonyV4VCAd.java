// Stand-in for the AdColony SDK (an ad service, not rebuilt here): show of a ready zone plays
// nothing and calls started, the reward (success) and finished, in that order.
package com.jirbo.adcolony;

import java.util.ArrayList;

public class AdColonyV4VCAd extends AdColonyAd {
    private final String mZoneId;
    private AdColonyAdListener mListener;

    public AdColonyV4VCAd(String zoneId) {
        mZoneId = zoneId;
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        if (!"active".equals(AdColony.statusForZone(mZoneId))) {
            return;
        }
        if (mListener != null) {
            mListener.onAdColonyAdStarted(this);
        }
        for (AdColonyV4VCListener listener : new ArrayList<>(AdColony.sV4VCListeners)) {
            // Success is always true here, where the AdColony SDK can report an unsuccessful
            // reward.
            listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
        }
        if (mListener != null) {
            mListener.onAdColonyAdAttemptFinished(this);
        }
    }
}
