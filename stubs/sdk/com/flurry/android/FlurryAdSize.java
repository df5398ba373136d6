// Stand-in for the Flurry ads SDK (an ad service, not rebuilt here): the size of an ad.
package com.flurry.android;

public enum FlurryAdSize {
    FULLSCREEN
}
