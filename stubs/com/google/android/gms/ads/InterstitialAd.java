/*
 * Stand-in for the Google Mobile Ads interstitial, which is not rebuilt here: it keeps the app's
 * ad calls compiling and running. No ad network is reached, so nothing ever loads: isLoaded()
 * is always false and show() does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Nothing is fetched: the stand-in has no ad to load. */
    public void loadAd() {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
