// Stand-in for the Google Mobile Ads SDK, which can't be had here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Told when an interstitial has loaded or failed to. */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
