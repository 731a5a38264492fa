// Stand-in for the Google Mobile Ads SDK, which can't be had here.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner. The stand-in's ad is a plain TextView reading {@link #AD_TEXT} on a solid background,
 * of the banner size's pixels, added as this view's only child when {@link #loadAd} completes
 * (later, on the main looper); nothing goes to a network. {@link #destroy()} removes it.
 */
public class AdView extends FrameLayout {
    public static final String AD_TEXT = "Ad";

    private AdSize adSize;
    private String adUnitId;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                TextView ad = new TextView(getContext());
                ad.setText(AD_TEXT);
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.DKGRAY);
                removeAllViews();
                addView(ad, new LayoutParams(adSize.getWidthInPixels(getContext()),
                        adSize.getHeightInPixels(getContext())));
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
