// Stand-in for the Google Mobile Ads SDK, which can't be had here.
package com.google.android.gms.ads;

/** The error an ad load fails with. The stand-in's loads never fail. */
public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
