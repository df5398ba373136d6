// Stand-in for the AdColony SDK (an ad service, not rebuilt here): an ad handed to the listeners.
package com.jirbo.adcolony;

public class AdColonyAd {
}
