// Stand-in for the Google Mobile Ads SDK, which can't be had here.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in density-independent pixels. */
public final class AdSize {
    /** The standard banner, 320x50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
