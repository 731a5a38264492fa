// Stand-in for the Google Mobile Ads SDK, which can't be had here.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A full-screen ad. The stand-in's {@link #load} always succeeds, later on the main looper,
 * without any network; {@link #show} opens a plain AlertDialog titled {@link #TITLE} that the
 * user closes with its {@link #CLOSE} button (or Back). Like the real one, an ad shows once.
 */
public class InterstitialAd {
    public static final String TITLE = "Ad";
    public static final String MESSAGE = "Interstitial ad (stand-in)";
    public static final String CLOSE = "Close";

    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        new AlertDialog.Builder(activity)
                .setTitle(TITLE)
                .setMessage(MESSAGE)
                .setCancelable(true)
                .setPositiveButton(CLOSE, null)
                .show();
    }
}
