// Stand-in for the Google Mobile Ads SDK, which can't be had here.
package com.google.android.gms.ads;

/** Told when an ad has loaded or failed to. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
