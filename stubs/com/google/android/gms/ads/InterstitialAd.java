/*
 * Stand-in for the Google Mobile Ads interstitial, which is not rebuilt here: it keeps the app's
 * ad calls compiling and running. No ad network is reached, so nothing ever loads and isLoaded()
 * stays false unless a test calls setLoaded(true) itself.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Nothing is fetched: the stand-in has no ad to load. */
    public void loadAd() {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Only a test's own call sets this. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void show() {
        if (loaded) {
            Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
            loaded = false;
        }
    }
}
