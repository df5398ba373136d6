// Stand-in for the AdColony SDK (an ad service, not rebuilt here): the outcome of a rewarded view.
package com.jirbo.adcolony;

/**
 * Carries only success; the AdColony SDK's reward also has a name and an amount.
 */
public class AdColonyV4VCReward {
    private final boolean mSuccess;

    public AdColonyV4VCReward(boolean success) {
        mSuccess = success;
    }

    public boolean success() {
        return mSuccess;
    }
}
