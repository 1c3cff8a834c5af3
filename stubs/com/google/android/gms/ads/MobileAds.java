/*
 * Stand-in for the Google Mobile Ads entry point, which is not rebuilt here: initialize() reaches
 * no ad network, and so no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
