// Stand-in for the Google Mobile Ads SDK, which can't be had here.
package com.google.android.gms.ads;

import android.content.Context;

/** SDK-wide set-up. The stand-in has nothing to set up and reaches no network. */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
