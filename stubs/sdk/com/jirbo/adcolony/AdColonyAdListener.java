// Stand-in for the AdColony SDK (an ad service, not rebuilt here): hears an ad start and finish.
package com.jirbo.adcolony;

public interface AdColonyAdListener {
    void onAdColonyAdStarted(AdColonyAd ad);

    void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
